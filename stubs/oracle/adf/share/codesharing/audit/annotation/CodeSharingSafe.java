/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.share.codesharing.audit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field as safe to share between applications, with the reason.
 */
@Target(ElementType.FIELD)
public @interface CodeSharingSafe {
    String value();
}

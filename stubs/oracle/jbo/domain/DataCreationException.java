/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.jbo.domain;

import oracle.jbo.JboException;

/**
 * A type that cannot be found or made.
 */
public class DataCreationException extends JboException {
    public DataCreationException(String message) {
        super(message);
    }
}

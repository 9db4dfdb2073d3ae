/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model;

import java.util.HashMap;

/**
 * The host's binding context, a Map of the bindings in scope.
 */
public class BindingContext extends HashMap {
}

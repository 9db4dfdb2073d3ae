/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * Context handed to a structure handler while it builds a structure.
 */
public interface DefinitionContext {
}

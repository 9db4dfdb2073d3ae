/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * The definition a data control is made from.
 */
public interface DataControlDefinition extends Definition {
    String getName();

    StructureDefinition getStructure();
}

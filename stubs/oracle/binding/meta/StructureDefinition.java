/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * A structure: its attributes, accessors and operations.
 */
public interface StructureDefinition extends Definition {
    String getName();

    String getFullName();

    DefinitionContainer getAttributeDefinitions();

    DefinitionContainer getAccessorDefinitions();

    DefinitionContainer getOperationDefinitions();
}

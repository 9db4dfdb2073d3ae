/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * A link from a structure to a nested structure or to a collection of them.
 */
public interface AccessorDefinition extends Definition {
    String getName();

    String getJavaTypeString();

    StructureDefinition getStructure();

    StructureDefinition getCollectionStructure();

    boolean isCollection();

    boolean isScalarCollection();

    AccessorDefinition getParentAccessor();
}

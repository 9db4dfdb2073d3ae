/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * An operation of a structure, with its parameters and return type.
 */
public interface OperationDefinition extends Definition {
    String getName();

    DefinitionContainer getParameters();

    Definition getOperationReturnType();
}

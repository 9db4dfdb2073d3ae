/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

/**
 * A scalar attribute of a structure.
 */
public interface AttributeDefinition extends Definition {
    String getName();

    String getJavaTypeString();

    boolean isReadOnly();

    boolean isKey();
}

/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

/**
 * The row and attribute a value is set on.
 */
public interface AttributeContext {
    Object getRowDataProvider();

    String getAttributeName();
}

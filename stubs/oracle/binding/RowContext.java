/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

/**
 * The row, its container and its master that a row operation works on.
 */
public interface RowContext {
    String getRowDataProviderType();

    int getCurrentRowIndex();

    Object getMasterRowDataProvider();

    Object getRowDataContainer();

    Object getRowDataProvider();
}

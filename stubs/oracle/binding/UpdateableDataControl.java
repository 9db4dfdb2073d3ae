/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

/**
 * A data control whose rows can be changed, created and removed.
 */
public interface UpdateableDataControl extends DataControl {
    boolean setAttributeValue(AttributeContext ctx, Object value);

    void validate();

    Object createRowData(RowContext ctx);

    Object registerDataProvider(RowContext ctx);

    boolean removeRowData(RowContext ctx);
}

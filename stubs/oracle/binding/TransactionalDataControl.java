/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

/**
 * A data control that commits and rolls back its changes.
 */
public interface TransactionalDataControl extends DataControl {
    boolean isTransactionDirty();

    void commitTransaction();

    void rollbackTransaction();
}

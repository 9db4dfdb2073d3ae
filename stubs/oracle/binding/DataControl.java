/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

import java.util.Map;

/**
 * A data control: a named provider of data and operations.
 */
public interface DataControl {
    String getName();

    Object getDataProvider();

    void release(int flags);

    boolean invokeOperation(Map bindingContext, OperationBinding operation);
}

/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

/**
 * Names the operation a binding invokes and the instance it runs on.
 */
public interface OperationInfo {
    String getOperationName();

    String getInstanceName();
}

/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

import java.util.Map;

/**
 * A binding that invokes an operation of a data control.
 */
public interface OperationBinding {
    String getName();

    OperationInfo getOperationInfo();

    Map getParamsMap();
}

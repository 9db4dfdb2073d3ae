/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

import java.util.HashMap;

/**
 * A data control told of the start and end of each request.
 */
public interface ManagedDataControl extends DataControl {
    void beginRequest(HashMap requestCtx);

    void endRequest(HashMap requestCtx);

    boolean resetState();
}

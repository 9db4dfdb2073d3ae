/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter;

/**
 * An unchecked failure of a data control adapter.
 */
public class AdapterException extends RuntimeException {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}

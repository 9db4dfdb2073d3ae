/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.utils;

/**
 * An unsynchronized string buffer.
 */
public class SimpleStringBuffer {
    private StringBuilder mBuilder;

    public SimpleStringBuffer(int capacity) {
        mBuilder = new StringBuilder(capacity);
    }

    public SimpleStringBuffer append(String str) {
        mBuilder.append(str);
        return this;
    }

    public String toString() {
        return mBuilder.toString();
    }
}

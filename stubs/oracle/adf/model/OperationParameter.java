/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model;

/**
 * A parameter of a bound operation: its name, type name and value.
 */
public class OperationParameter {
    private String mName;
    private String mTypeName;
    private Object mValue;

    public OperationParameter(String name, String typeName, Object value) {
        mName = name;
        mTypeName = typeName;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public Object getValue() {
        return mValue;
    }
}

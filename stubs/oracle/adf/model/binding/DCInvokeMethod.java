/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.binding;

import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationParameter;
import oracle.binding.DataControl;
import oracle.binding.OperationInfo;

/**
 * The host's description of an operation call: the operation, the instance it runs on (a dotted
 * path into the data control's data) and its parameters.
 */
public class DCInvokeMethod implements OperationInfo {
    private String mOperationName;
    private String mInstanceName;
    private OperationParameter[] mParameters;
    private Object[] mTransientValues;

    public DCInvokeMethod(String operationName, String instanceName, OperationParameter[] parameters) {
        mOperationName = operationName;
        mInstanceName = instanceName;
        mParameters = parameters;
    }

    public String getOperationName() {
        return mOperationName;
    }

    public String getInstanceName() {
        return mInstanceName;
    }

    public OperationParameter[] getParameters() {
        return mParameters;
    }

    public void setTransientValues(Object[] values) {
        mTransientValues = values;
    }

    public Object[] getTransientValues() {
        return mTransientValues;
    }

    /**
     * Resolves the instance name against the data control's data provider: a first part equal
     * to the data control's name is skipped, a Map step gets the part, a list or array step takes
     * its first row.
     */
    public Object getInvokeInstance(Object dataControl, BindingContext ctx) {
        DataControl dc = (DataControl)dataControl;
        Object current = dc.getDataProvider();
        String[] parts = mInstanceName.split("\\.");
        for (int i = 0; i < parts.length && current != null; i++) {
            if (i == 0 && parts[i].equals(dc.getName())) {
                continue;
            }
            current = firstRow(current);
            current = (current instanceof Map) ? ((Map)current).get(parts[i]) : null;
        }
        return firstRow(current);
    }

    private static Object firstRow(Object value) {
        if (value instanceof Object[]) {
            Object[] rows = (Object[])value;
            return rows.length > 0 ? rows[0] : null;
        } else if (value instanceof List) {
            List rows = (List)value;
            return rows.isEmpty() ? null : rows.get(0);
        }
        return value;
    }

    /**
     * The values of paramsMap by parameter name, in parameter order.
     */
    public Object[] fetchParameterValues(BindingContext ctx, Map paramsMap) {
        Object[] values = new Object[mParameters.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = paramsMap == null ? null : paramsMap.get(mParameters[i].getName());
        }
        return values;
    }
}

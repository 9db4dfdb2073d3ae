/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.jbo.uicli.binding;

import java.util.Map;

import oracle.adf.model.binding.DCInvokeMethod;
import oracle.binding.DataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;

/**
 * An operation binding: invokes an operation of a data control with the values of its params map
 * and keeps the result.
 */
public class JUCtrlActionBinding implements OperationBinding {
    private String mName;
    private DCInvokeMethod mMethod;
    private DataControl mDataControl;
    private Map mParams;
    private Object mResult;

    public JUCtrlActionBinding(String name, DCInvokeMethod method, DataControl dataControl, Map params) {
        mName = name;
        mMethod = method;
        mDataControl = dataControl;
        mParams = params;
    }

    public String getName() {
        return mName;
    }

    public OperationInfo getOperationInfo() {
        return mMethod;
    }

    public Map getParamsMap() {
        return mParams;
    }

    public DataControl getDataControl() {
        return mDataControl;
    }

    public void setResult(Object result) {
        mResult = result;
    }

    public Object getResult() {
        return mResult;
    }
}

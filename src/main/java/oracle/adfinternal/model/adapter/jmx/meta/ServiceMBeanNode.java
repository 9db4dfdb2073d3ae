package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.HashMap;

/**
 * Metadata about an MBean.
 */
public class ServiceMBeanNode {
    /**
     * The string representation of the object name.
     */
    private String mObjectNameAsString;
    /**
     * The metadata of the MBean operation.
     */
    private MBeanOperationMetadata mOperationMetadata = null;
    /**
     * The set of parameters of the MBean operation.
     */
    private HashMap<String, Param> mParameterMap = new HashMap<String, Param>();

    /**
     * Get the JMX ObjectName of the MBean.
     * @return The JMX ObjectName of the MBean.
     */
    public String getObjectNameAsString() {
        // Null until setObjectNameAsString is called. The string is stored as given and is not
        // parsed or checked as an ObjectName here.
        return mObjectNameAsString;
    }

    /**
     * Set the JMX ObjectName of the MBean.
     * @param pObjectNameAsString The JMX ObjectName of the MBean.
     */
    public void setObjectNameAsString(String pObjectNameAsString) {
        mObjectNameAsString = pObjectNameAsString;
    }

    /**
     * Get the operation metadata of the MBean.
     * @return The operation metadata of the MBean.
     */
    public MBeanOperationMetadata getOperationMetadata() {
        // Null until setOperationMetadata is called, because the field starts as null.
        return mOperationMetadata;
    }

    /**
     * Set the operation metadata of the MBean.
     * @param operationMetadata The operation metadata of the MBean.
     */
    public void setOperationMetadata(MBeanOperationMetadata operationMetadata) {
        mOperationMetadata = operationMetadata;
    }

    /**
     * Get the set of parameters belonging to the MBean operation.
     * @return The set of parameters belonging to the MBean operation.
     */
    public HashMap<String, Param> getParameterMap() {
        // Returns the live map, not a copy, so a caller that adds or removes entries changes this
        // node's parameters directly.
        return mParameterMap;
    }

    /**
     * Set the set of parameters belonging to the MBean operation.
     * @param parameterMap The set of parameters belonging to the MBean operation.
     */
    public void setParameterMap(HashMap<String, Param> parameterMap) {
        // Stores the given reference as is. Passing null makes getParameterMap return null instead
        // of the initial empty map.
        mParameterMap = parameterMap;
    }
}

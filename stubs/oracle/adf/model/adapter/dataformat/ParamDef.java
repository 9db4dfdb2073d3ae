/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import java.util.Hashtable;

import oracle.binding.meta.Definition;
import oracle.binding.meta.OperationDefinition;

/**
 * A parameter of an operation.
 */
public class ParamDef implements Definition {
    private String mName;
    private String mJavaType;
    private OperationDefinition mParent;
    private boolean mCollection;
    private Hashtable mProperties = new Hashtable();

    public ParamDef(String name, String javaType, OperationDefinition parent, boolean isCollection) {
        mName = name;
        mJavaType = javaType;
        mParent = parent;
        mCollection = isCollection;
    }

    public String getName() {
        return mName;
    }

    public String getJavaTypeString() {
        return mJavaType;
    }

    public boolean isCollection() {
        return mCollection;
    }

    public Object getProperty(String name) {
        return mProperties.get(name);
    }

    public Hashtable getProperties() {
        return mProperties;
    }

    public int getDefinitionType() {
        return 50;
    }
}

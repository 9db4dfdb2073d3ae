/*
 * Parameter definition for JMX operations that carries a default value and exposes it under the
 * "__DEFAULT_VALUE" property key, leaving every other key to ParamDef.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.Hashtable;

import oracle.adf.model.adapter.dataformat.ParamDef;
import oracle.binding.meta.OperationDefinition;

/**
 * Operation parameter definition that exposes its default value as a property.
 */
public class JmxOperationParameterDef extends ParamDef
{
    Object mDefaultValue;

    public JmxOperationParameterDef(String name, String javaType, OperationDefinition parent, boolean isCollection,
                                    Object defaultValue)
    {
        super(name, javaType, parent, isCollection);
        mDefaultValue = defaultValue;
    }
    
    public Object getProperty(String propertyName)
    {
        // For this key the stored value is returned even when it is null.
        if ("__DEFAULT_VALUE".equals(propertyName))
            return mDefaultValue;
        else
            return super.getProperty(propertyName);
    }

    public Hashtable getProperties()
    {
        // Hashtable rejects null values, hence the check, and the returned table holds only the
        // default value, without the inherited properties.
        if (mDefaultValue != null)
        {
            Hashtable ht = new Hashtable();
            ht.put("__DEFAULT_VALUE", mDefaultValue);
            return ht;
        }
        else
            return super.getProperties();
    }
}

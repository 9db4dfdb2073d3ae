package oracle.adfinternal.model.adapter.jmx.meta;

import java.beans.Beans;
import java.util.HashMap;

import javax.management.MBeanServerConnection;

/**
 * Encapsulates the info about an MBean server connection.
 */
public class DesigntimeMBeanServerConnectionInfo
{
    /**
     * Defaults: used at runtime, an empty parameter map, and no runtime connection until one is
     * set.
     */
    public DesigntimeMBeanServerConnectionInfo()
    {
        mUseAtRuntime = true;
        mParamMap = new HashMap<String, Param>();
        mRuntimeMBeanServerConnection = null;
    }

    public String getMServiceUrl()
    {
        return mServiceUrl;
    }

    public void setServiceUrl(String ServiceUrl)
    {
        mServiceUrl = ServiceUrl;
    }

    public String getProvider()
    {
        return mProvider;
    }

    public void setProvider(String Provider)
    {
        mProvider = Provider;
    }

    public String getUser()
    {
        return mUser;
    }

    public void setUser(String User)
    {
        mUser = User;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public void setPassword(String Password)
    {
        mPassword = Password;
    }

    public MBeanServerConnection getRuntimeMBeanServerConnection()
    {
        return mRuntimeMBeanServerConnection;
    }

    public void setRuntimeMBeanServerConnection(MBeanServerConnection RuntimeMBeanServerConnection)
    {
        mRuntimeMBeanServerConnection = RuntimeMBeanServerConnection;
    }

    /**
     * Returns the held map itself, so changes made through it change this object.
     */
    public HashMap<String, Param> getParamMap()
    {
        return mParamMap;
    }

    /**
     * Stores the given map as is; passing null replaces the empty map the constructor made.
     */
    public void setParamMap(HashMap<String, Param> ParamMap)
    {
        mParamMap = ParamMap;
    }

    /**
     * Tells whether this MBeanServerConnection is used at runtime.
     */
    public boolean useAtRuntime()
    {
        return mUseAtRuntime;
    }

    /**
     * Sets the "use at runtime" flag.
     * @see #shouldUseConnection()
     */
    public void setUseAtRuntime(boolean bSet)
    {
        mUseAtRuntime = bSet;
    }

    /**
     * Tells whether the MBeanServerConnection should be used to connect (while introspecting the remote MBeans
     * or interacting with them).
     * It should be always at design time (for introspection purposes) and also at runtime
     * if the component is configured to use the connection (see {@link #useAtRuntime()}).
     * @return Whether to use this MBeanServerConnection to connect to the remote MBeans.
     * @see #setUseAtRuntime(boolean)
     */
    public boolean shouldUseConnection()
    {
        // Design time wins over the runtime flag, so introspection connects even after
        // setUseAtRuntime(false).
        if (Beans.isDesignTime())
            return true; // at design time we should always connect

        // Outside design time the result is just the runtime flag.
        if (mUseAtRuntime)
            return true;

        return false;
    }

    private String mServiceUrl;

    private String mProvider;

    private String mUser;

    private String mPassword;

    private boolean mUseAtRuntime;

    /**
     * Protected, so subclasses can reach the map without the accessors.
     */
    protected HashMap<String, Param> mParamMap;

    private MBeanServerConnection mRuntimeMBeanServerConnection;
}

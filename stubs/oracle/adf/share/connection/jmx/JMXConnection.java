/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.share.connection.jmx;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * The host's named JMX connection: a JMX service URL and optional credentials.
 */
public class JMXConnection {
    private String mServiceUrl;
    private String mUser;
    private String mPassword;
    private ClassLoader mLoader;

    public JMXConnection(String serviceUrl, String user, String password) {
        mServiceUrl = serviceUrl;
        mUser = user;
        mPassword = password;
    }

    public void setConnectionLoader(ClassLoader loader) {
        mLoader = loader;
    }

    /**
     * Opens the connection and returns its MBeanServerConnection.
     */
    public MBeanServerConnection connect() throws Exception {
        Map<String, Object> env = new HashMap<String, Object>();
        if (mLoader != null) {
            env.put(JMXConnectorFactory.DEFAULT_CLASS_LOADER, mLoader);
        }
        if (mUser != null) {
            env.put(JMXConnector.CREDENTIALS, new String[] { mUser, mPassword });
        }
        return JMXConnectorFactory.connect(new JMXServiceURL(mServiceUrl), env).getMBeanServerConnection();
    }
}

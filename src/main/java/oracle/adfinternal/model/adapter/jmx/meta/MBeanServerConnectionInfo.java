/*
 * Pairs a connection name with an MBeanServerConnection; both start null, are stored as given, and
 * no connecting is done here.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import javax.management.MBeanServerConnection;

public class MBeanServerConnectionInfo {
  private String m_connectionName = null; //connection name
  private MBeanServerConnection mRuntimeMBeanServerConnection =
    null;

  public MBeanServerConnectionInfo() {
    super();
  }

  public void setConnectionName(String ConnectionName) {
    m_connectionName = ConnectionName;
  }

  public String getConnectionName() {
    return m_connectionName;
  }

  public void setRuntimeMBeanServerConnection(MBeanServerConnection RuntimeMBeanServerConnection) {
    mRuntimeMBeanServerConnection = RuntimeMBeanServerConnection;
  }

  public MBeanServerConnection getRuntimeMBeanServerConnection() {
    return mRuntimeMBeanServerConnection;
  }
}

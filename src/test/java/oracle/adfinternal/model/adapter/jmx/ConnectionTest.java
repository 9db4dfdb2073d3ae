/*
 * Exercises the three ways the data control gets an MBean server connection: a service URL to an
 * RMI connector started over the test server, a connection bound by name in the design-time
 * connection context, and a server handed in directly. Each test goes through load from the base
 * class, which builds a fresh def and dc and sets the connection only when one is passed. rows and
 * structure then read what dc and def expose. It also checks what a refused connection leaves
 * behind, and how switching or refreshing the connection rebuilds structures.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import oracle.adf.model.adapter.DTContext;
import oracle.adf.share.connection.jmx.JMXConnection;
import oracle.adfinternal.model.adapter.jmx.resource.Messages;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;

/**
 * Loading and connecting, a failing connection, and a refresh or a new connection.
 */
class ConnectionTest extends JmxTestBase {
  /**
   * A top-level bean shown as "Server" for the single object name SERVER_A; appended after each
   * connection element so every load has exactly one bean to read.
   */
  static final String SERVER_BEAN = "<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"/>";

  @Test
  void connectByServiceUrlNamedConnectionAndHandedIn() throws Exception {
    // RMI stubs exported by the connector server advertise this host name, so the client's connect
    // goes back to localhost.
    System.setProperty("java.rmi.server.hostname", "localhost");
    JMXConnectorServer cs =
      JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://localhost"), null, server);
    // getAddress, read after start, yields the full address that clients pass as serviceUrl.
    cs.start();
    try {
      String url = cs.getAddress().toString();
      // conn is null here, so any rows can only come from the serviceUrl element; with
      // useAtRuntime true the Port of server a is expected to be read as 80.
      load("", "<DTMBeanServerConnection serviceUrl=\"" + url + "\" user=\"u\" pwd=\"p\" useAtRuntime=\"true\"/>" +
           SERVER_BEAN, null);
      assertEquals(80, rows("Server")[0].get("Port"));
      // With useAtRuntime false the same URL yields no rows, so the design-time connection is not
      // used for data.
      load("", "<DTMBeanServerConnection serviceUrl=\"" + url + "\" useAtRuntime=\"false\"/>" + SERVER_BEAN, null);
      assertNull(rows("Server"));

      // Binding under "server" is what lets the connectionName attribute below resolve to a
      // JMXConnection.
      DTContext.getInstance().getConnectionContext().bind("server", new JMXConnection(url, null, null));
      load("", "<MBeanServerConnection connectionName=\"server\"/>" + SERVER_BEAN, null);
      assertEquals("a", rows("Server")[0].get("Name"));
    } finally {
      // Stopped in finally so the connector never outlives a failed assertion.
      cs.stop();
    }
    // After the connector stops, a server handed in directly still gives data, since that path
    // never uses the URL.
    load(SERVER_BEAN);
    assertEquals(80, rows("Server")[0].get("Port"));
  }

  /** A service URL to a closed port: no rows, no methods, no exception. */
  @Test
  void failingServiceUrlGivesNoData() throws Exception {
    // No listener on that port: loading must not throw, and the root keeps only Commit and
    // Rollback, with no method for the Server bean.
    load("", "<DTMBeanServerConnection serviceUrl=\"" + closedPortUrl() + "\"/>" + SERVER_BEAN, null);
    assertNull(rows("Server"));
    assertEquals(Arrays.asList("Commit", "Rollback"), names(((StructureDefinition)def.getStructure()).getOperationDefinitions()));
  }

  /** A named connection that fails logs message 2 with its name and gives no data. */
  @Test
  void failingNamedConnectionLogsMessage2() throws Exception {
    // Loading the class first lets its static setup run before the handler is attached rather than
    // after.
    Class.forName(JmxDataControlDef.class.getName());
    Logger logger = Logger.getLogger(JmxDataControlDef.class.getName());
    final List<String> messages = new ArrayList<String>();
    Handler handler = new Handler() {
      public void publish(LogRecord record) { messages.add(record.getMessage()); }
      public void flush() { }
      public void close() { }
    };
    logger.addHandler(handler);
    try {
      DTContext.getInstance().getConnectionContext().bind("broken", new JMXConnection(closedPortUrl(), null, null));
      load("", "<MBeanServerConnection connectionName=\"broken\"/>" + SERVER_BEAN, null);
    } finally {
      // Loggers are global, so the handler is removed even when load throws, or it would collect
      // messages from later tests.
      logger.removeHandler(handler);
    }
    assertTrue(messages.contains(Messages.format(Messages.FAIL_CREATE_MBEAN_SVR_CONN, "broken")), messages.toString());
    assertNull(rows("Server"));
    assertNull(dc.getMBeanServerConnection());
  }

  @Test
  void newConnectionAndRefreshReloadStructures() throws Exception {
    // "Late" is not registered in the server yet, so no operation is made for it.
    load(SERVER_BEAN + "<JMXBean displayName=\"Late\" objectName=\"test:type=Late\"/>");
    StructureDefinition root = (StructureDefinition)def.getStructure();
    assertNull(root.getOperationDefinitions().find("Late"));
    assertNotNull(structure("Server").getAttributeDefinitions().find("Port"));

    MBeanServer other = MBeanServerFactory.newMBeanServer();
    other.registerMBean(new TestBeans.Child("other"), TestBeans.on(TestBeans.SERVER_A));
    // The other server has a Child under SERVER_A's name, so the Server structure is rebuilt from
    // that bean's attributes: Label appears and Port is gone.
    dc.setMBeanServerConnection(other);
    assertNull(structure("Server").getAttributeDefinitions().find("Port"));
    assertNotNull(structure("Server").getAttributeDefinitions().find("Label"));

    dc.setMBeanServerConnection(server);
    server.registerMBean(new TestBeans.Child("late"), TestBeans.on("test:type=Late"));
    // root was fetched before the refresh and is checked afterwards, so the refresh must update
    // that same definition in place, adding Late while keeping Commit.
    def.refreshStructure(false);
    assertNotNull(root.getOperationDefinitions().find("Late"));
    assertNotNull(root.getOperationDefinitions().find("Commit"));
    assertNotNull(structure("Late").getAttributeDefinitions().find("Label"));
  }

  /**
   * Port 0 asks the system for a free port. Closing the socket leaves that port with no listener,
   * so a connect to the returned URL is refused.
   */
  static String closedPortUrl() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    return "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi";
  }
}

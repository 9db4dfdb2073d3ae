/*
 * Exercises invoking MBean operations through the data control: arguments passed by name with
 * their signature types, null returns replaced by a recorded sample, unknown beans, and failures
 * in operations and commits. Each test loads bean metadata, then drives the data control through
 * the base class's invoke, rows and binding helpers. It checks results against the MBeans that
 * TestBeans registers in the shared server. The failure tests set a pending attribute change
 * first, so they can show whether it was dropped or refused.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.adf.model.BindingContext;
import oracle.adf.model.adapter.AdapterException;

import org.junit.jupiter.api.Test;

/**
 * Invoking an MBean operation, and the failures that reach the caller.
 */
class OperationTest extends JmxTestBase {
  /**
   * Binds to the single bean server a (port 80) and marks restart and fail as updatable
   * operations, which the failure tests depend on.
   */
  static final String SERVER = "<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\">" +
    "<UpdatableOperations><Operation name=\"restart\"/><Operation name=\"fail\"/></UpdatableOperations></JMXBean>";

  @Test
  void invokeOperationsWithArguments() throws Exception {
    load(SERVER + "<JMXBean displayName=\"Stats\" objectName=\"test:type=Stats\">" +
         "<Operation name=\"sample\"><Value value=\"4\"/></Operation></JMXBean>");
    // After the argument map, the trailing strings pair each argument name with its Java signature
    // type.
    assertEquals("echo:hi", invoke("echo", "dc.Server", map("p1", "hi"), "p1", "java.lang.String"));
    assertEquals(5, invoke("add", "dc.Server", map("p1", 2, "p2", 3), "p1", "int", "p2", "int"));
    // sample(6) returns Usage(6, 10); through the MXBean mapping it comes back as a map of Long
    // items used and max.
    assertEquals(map("used", 6L, "max", 10L), invoke("sample", "dc.Stats", map("p0", 6L), "p0", "long"));

    MBeanDataMap row = rows("Server")[0];
    // The row starts at server a's port 80; after restart increments it on the server, the same
    // row object reports 81.
    assertEquals(80, row.get("Port"));
    invoke("restart", "dc.Server", map());
    assertEquals(81, row.get("Port"));
  }

  /** An operation that returns null gives the sample result recorded with its own values while its structure was built. */
  @Test
  void operationReturningNothing() throws Exception {
    load("<JMXBean displayName=\"Stats\" objectName=\"test:type=Stats\"><Operation name=\"find\"><Value value=\"t\"/>" +
         "</Operation><Operation name=\"sample\"><Value value=\"4\"/></Operation></JMXBean>");
    assertEquals(Arrays.asList("find", "sample"), names(structure("Stats").getOperationDefinitions()));
    // sample(-1) returns null (negative input). The expected 4 and 10 are what sample(4) returns,
    // 4 being the Value recorded for it in the metadata.
    assertEquals(map("used", 4L, "max", 10L), invoke("sample", "dc.Stats", map("p0", -1L), "p0", "long"));
    // find("x") returns null, so the result comes from find("t"), the recorded Value, which
    // returns the tags t1 and t2.
    assertEquals(Arrays.asList("t1", "t2"), Arrays.asList((String[])invoke("find", "dc.Stats", map("p0", "x"), "p0", "java.lang.String")));
  }

  /** An operation on a bean that has no row is not handled, also after another operation ran. */
  @Test
  void operationOnMissingBeanIsNotHandled() throws Exception {
    load(SERVER);
    invoke("echo", "dc.Server", map("p1", "x"), "p1", "java.lang.String");
    // invokeOperation reports false instead of throwing when the binding path names a bean with no
    // row.
    assertFalse(dc.invokeOperation(new BindingContext(), binding("echo", "dc.Missing", map("p1", "x"), "p1", "java.lang.String")));
  }

  /** A failing updatable operation reaches the caller, and the row drops its pending change. */
  @Test
  void failingOperationReachesCallerAndRollsBack() throws Exception {
    load(SERVER);
    MBeanDataMap row = rows("Server")[0];
    dc.registerDataProvider(rowContext(row, null, null));
    // Port 99 is only a pending change here; it has not been committed to the MBean.
    dc.setAttributeValue(attr(row, "Port"), 99);

    AdapterException e = assertThrows(AdapterException.class, () -> invoke("fail", "dc.Server", map()));
    Throwable root = e;
    // The AdapterException wraps the MBean's exception at some depth, so the chain is walked down
    // to its last cause.
    while (root.getCause() != null) {
      root = root.getCause();
    }
    assertTrue(root instanceof IllegalStateException);
    assertEquals("boom", root.getMessage());
    // Both the row and the MBean still show 80, so the pending 99 was neither kept nor written.
    assertEquals(80, row.get("Port"));
    assertEquals(80, server.getAttribute(new ObjectName(TestBeans.SERVER_A), "Port"));
    // After the failure, the same data control still runs other operations.
    assertEquals("echo:x", invoke("echo", "dc.Server", map("p1", "x"), "p1", "java.lang.String"));
  }

  /** A commit that the server refuses, for one attribute or for the bean, reaches the caller. */
  @Test
  void failingCommitReachesCaller() throws Exception {
    load(SERVER);
    MBeanDataMap row = rows("Server")[0];
    dc.registerDataProvider(rowContext(row, null, null));
    // setPort rejects negative values with IllegalArgumentException, so the commit fails and the
    // MBean keeps port 80.
    dc.setAttributeValue(attr(row, "Port"), -1);
    assertThrows(AdapterException.class, () -> dc.commitTransaction());
    assertEquals(80, server.getAttribute(new ObjectName(TestBeans.SERVER_A), "Port"));

    dc.setAttributeValue(attr(row, "Port"), 99);
    // With the MBean unregistered, the commit of 99 fails on the server; the
    // InstanceNotFoundException sits two causes below the AdapterException.
    server.unregisterMBean(new ObjectName(TestBeans.SERVER_A));
    AdapterException e = assertThrows(AdapterException.class, () -> dc.commitTransaction());
    assertSame(InstanceNotFoundException.class, e.getCause().getCause().getClass());
  }
}

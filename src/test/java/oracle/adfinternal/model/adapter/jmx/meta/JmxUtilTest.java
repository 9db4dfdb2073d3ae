/*
 * Checks how JmxUtil fills ObjectName properties from parameters, turns a pattern into a
 * data-control node by querying an MBean server, and decides which MBeans, attributes and
 * operations pass a visibility level given as a digit string. The params helper builds
 * single-entry parameter maps that tests merge with putAll, and model supplies the MBeanInfo of a
 * model MBean at a chosen level.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.TestBeans;

import org.junit.jupiter.api.Test;

/**
 * The ObjectName parameter substitution and the visibility levels the data control rests on.
 */
class JmxUtilTest {

  @Test
  void fixObjectNameSubstitutesParameters() throws Exception {
    // A string that is not a valid ObjectName comes back unchanged when there are no parameters.
    assertEquals("not a name", JmxUtil.fixObjectName("not a name", null));
    // It also comes back unchanged when there are parameters.
    assertEquals("not a name", JmxUtil.fixObjectName("not a name", params("name", "a", null)));

    // The runtime value b should win over the default a, giving name=b.
    Map<String, Param> params = params("name", "a", "b");
    // Group has only a default, so group=g is added as a new key.
    params.putAll(params("group", "g", null));
    // A parameter with neither value adds no key.
    params.putAll(params("open", null, null));
    // Compared as ObjectNames, so the order of keys in the result does not matter.
    assertEquals(new ObjectName("test:type=Server,name=b,group=g"),
                 new ObjectName(JmxUtil.fixObjectName("test:type=Server,name=x", params)));
    // With a pattern, the substituted key is inserted and the trailing wildcard is kept.
    assertEquals(new ObjectName("test:type=Server,name=a,*"),
                 new ObjectName(JmxUtil.fixObjectName("test:type=Server,*", params("name", "a", null))));
  }

  /** A pattern with no service bean becomes the node of an MBean it matches, or of none. */
  @Test
  void populateMBeanObjectNamesQueriesThePattern() throws Exception {
    // A fresh server holding one Child MBean, so the Child pattern matches exactly c1 and the
    // Server pattern matches nothing.
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    server.registerMBean(new TestBeans.Child("one"), new ObjectName("test:type=Child,name=c1"));
    JmxDataControlDef def = new JmxDataControlDef();
    def.setMBeanServerConnection(server);
    JmxUtil.populateMBeanObjectNames(def, "Servers", "test:type=Server,*", null, new ObjectName("test:type=Server,*"), null, "4");
    // No MBean matches, so no node is added under that display name.
    assertNull(def.findMBeanNodeByDisplayName("Servers"));
    JmxUtil.populateMBeanObjectNames(def, "Kids", "test:type=Child,*", null, new ObjectName("test:type=Child,*"), null, "4");
    // The node carries the concrete name of the matched MBean, not the pattern.
    assertEquals(new ObjectName("test:type=Child,name=c1"), def.findMBeanNodeByDisplayName("Kids").getObjectName());
  }

  /** A lower level is more visible: an MBean passes at its own level and above. */
  @Test
  void mbeanVisibilityLevels() throws Exception {
    // An MBeanInfo that is not a model MBean passes even at the strictest level 0.
    assertTrue(JmxUtil.accept(new MBeanInfo("c", "d", null, null, null, null), "0"));
    assertFalse(JmxUtil.accept((MBeanInfo)null, "4"));
    // Level 2 is rejected at level 1 and accepted at 2 and above.
    assertFalse(JmxUtil.accept(model("2"), "1"));
    assertTrue(JmxUtil.accept(model("2"), "2"));
    assertTrue(JmxUtil.accept(model("2"), "4"));
  }

  @Test
  void attributeAndOperationVisibilityLevels() throws Exception {
    MBeanInfo info = model("1");
    ModelMBeanInfo modelInfo = (ModelMBeanInfo)info;
    // The MBean is at level 1, yet Hidden fails at 2 and passes at 3, so the attribute is judged
    // on its own level.
    assertFalse(JmxUtil.accept(info, modelInfo.getAttribute("Hidden"), "2"));
    assertTrue(JmxUtil.accept(info, modelInfo.getAttribute("Hidden"), "3"));
    // An attribute with no model descriptor passes at level 0.
    assertTrue(JmxUtil.accept(info, new MBeanAttributeInfo("Plain", "int", "", true, false, false), "0"));
    // Operations follow the same rule as attributes.
    assertFalse(JmxUtil.accept(info, modelInfo.getOperation("secret"), "2"));
    assertTrue(JmxUtil.accept(info, modelInfo.getOperation("secret"), "3"));
    assertTrue(JmxUtil.accept(info, new MBeanOperationInfo("plain", "", null, "void", MBeanOperationInfo.ACTION), "0"));
  }

  static MBeanInfo model(String visibility) throws Exception {
    return TestBeans.modelMBean(visibility).getMBeanInfo();
  }

  /**
   * One parameter keyed by its name; a null value leaves that value unset.
   */
  static Map<String, Param> params(String name, String defaultValue, String runtimeValue) {
    Param p = new Param();
    p.setName(name);
    p.setDefaultValue(defaultValue);
    p.setRuntimeValue(runtimeValue);
    Map<String, Param> map = new HashMap<String, Param>();
    map.put(name, p);
    return map;
  }
}

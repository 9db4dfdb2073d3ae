package oracle.adfinternal.model.adapter.jmx;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationParameter;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.MethodReturnDef;
import oracle.adf.model.adapter.dataformat.ParamDef;
import oracle.adf.model.binding.DCInvokeMethod;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.binding.AttributeContext;
import oracle.binding.RowContext;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

import org.junit.jupiter.api.BeforeEach;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Drives the data control as the host does: a data-control entry "dc" whose definition holds the
 * JMXDCProperties, loaded and connected to an MBean server holding the TestBeans.
 */
abstract class JmxTestBase {
  MBeanServer server;
  JmxDataControlDef def;
  JmxDataControl dc;

  @BeforeEach
  void startServer() throws Exception {
    server = MBeanServerFactory.newMBeanServer();
    TestBeans.registerAll(server);
  }

  /** Loads the JMXDCProperties children given and connects the data control to the test server. */
  JmxDataControl load(String body) throws Exception {
    return load("", body, server);
  }

  /** Loads a definition with those JMXDCProperties attributes and children; conn may be null. */
  JmxDataControl load(String attrs, String body, MBeanServerConnection conn) throws Exception {
    String xml = "<dataControl id=\"dc\"><definition><JMXDCProperties xmlns=\"" + JmxConstants.JMXDC_NS + "\" " + attrs + ">" +
      body + "</JMXDCProperties></definition></dataControl>";
    Element entry = SecureParserFactory.getDocumentBuilder().parse(new InputSource(new StringReader(xml)))
      .getDocumentElement();
    def = new JmxDataControlDef();
    def.setName("dc");
    def.loadFromMetadata(entry.getFirstChild(), new HashMap());
    dc = (JmxDataControl)def.createDataControl();
    dc.setName("dc");
    if (conn != null) {
      dc.setMBeanServerConnection(conn);
    }
    return dc;
  }

  /** The rows the data control gives for a top-level bean. */
  MBeanDataMap[] rows(String displayName) {
    return (MBeanDataMap[])((Map)dc.getDataProvider()).get(displayName);
  }

  /** The structure a top-level bean's method returns. */
  MBeanStructureDef structure(String displayName) {
    MethodDef method = (MethodDef)((StructureDefinition)def.getStructure()).getOperationDefinitions().find(displayName);
    return (MBeanStructureDef)((MethodReturnDef)method.getOperationReturnType()).getStructure();
  }

  static AttributeDefinition attribute(StructureDefinition sd, String name) {
    return (AttributeDefinition)sd.getAttributeDefinitions().find(name);
  }

  static AccessorDefinition accessor(StructureDefinition sd, String name) {
    return (AccessorDefinition)sd.getAccessorDefinitions().find(name);
  }

  /** The sorted names of the definitions in a container. */
  static List<String> names(DefinitionContainer defs) {
    List<String> list = new ArrayList<String>();
    for (Iterator it = defs.iterator(); it.hasNext();) {
      Object d = it.next();
      list.add(d instanceof ParamDef ? ((ParamDef)d).getName() : String.valueOf(d));
    }
    Collections.sort(list);
    return list;
  }

  /** An operation binding of that operation on that instance, with parameters given as name, type, .... */
  JUCtrlActionBinding binding(String opName, String instance, Map params, String... paramNamesAndTypes) {
    OperationParameter[] ops = new OperationParameter[paramNamesAndTypes.length / 2];
    for (int i = 0; i < ops.length; i++) {
      ops[i] = new OperationParameter(paramNamesAndTypes[2 * i], paramNamesAndTypes[2 * i + 1], null);
    }
    return new JUCtrlActionBinding(opName, new DCInvokeMethod(opName, instance, ops), dc, params);
  }

  /** Invokes an operation as the host's operation binding does and returns the binding's result. */
  Object invoke(String opName, String instance, Map params, String... paramNamesAndTypes) {
    JUCtrlActionBinding binding = binding(opName, instance, params, paramNamesAndTypes);
    dc.invokeOperation(new BindingContext(), binding);
    return binding.getResult();
  }

  static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> m = new HashMap<String, Object>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      m.put((String)keysAndValues[i], keysAndValues[i + 1]);
    }
    return m;
  }

  /** The row context of a row, as the host hands it to the data control. */
  static RowContext rowContext(final Object row, final Object container, final String type) {
    return new RowContext() {
      public String getRowDataProviderType() { return type; }
      public int getCurrentRowIndex() { return 0; }
      public Object getMasterRowDataProvider() { return null; }
      public Object getRowDataContainer() { return container; }
      public Object getRowDataProvider() { return row; }
    };
  }

  static AttributeContext attr(final Object row, final String name) {
    return new AttributeContext() {
      public Object getRowDataProvider() { return row; }
      public String getAttributeName() { return name; }
    };
  }
}

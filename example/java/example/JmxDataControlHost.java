/*
 * Loads the data-control entries of a bundled XML definition, builds one JMX data control per
 * entry and then either prints every control's operations, bean structures and live rows, or runs
 * the given set and invoke commands against the first control. The definition text gets the JMX
 * port and path separator substituted before parsing, and a JMX connection to that port on
 * localhost is bound under "LocalJmx" before any control is created. Rows are read from the data
 * provider Map under each bean's display name. Commands drive the control through the same calls
 * the binding layer makes: registerDataProvider, setAttributeValue and commitTransaction, or
 * invokeOperation with an action binding.
 */
package example;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationParameter;
import oracle.adf.model.adapter.DTContext;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.ParamDef;
import oracle.adf.model.binding.DCInvokeMethod;
import oracle.adf.share.connection.jmx.JMXConnection;
import oracle.adfinternal.model.adapter.jmx.JmxDataControl;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.binding.AttributeContext;
import oracle.binding.RowContext;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Plays the host of the JMX data control: loads the data-control entries of
 * example/jmx-dc.xml, prints each data control's structure and live rows, or, with arguments,
 * sets an attribute or invokes an operation the way the binding layer does.
 * <pre>
 *   set BEAN ATTRIBUTE VALUE        e.g. set Memory Verbose true
 *   invoke BEAN OPERATION [ARG...]  e.g. invoke Logging getLoggerLevel global
 * </pre>
 * Several commands may be given in one run, separated by a lone ";".
 */
public class JmxDataControlHost {
  /**
   * Longest line cut() passes unchanged; a longer one keeps its first 200 characters and gains
   * "...".
   */
  private static final int MAX = 200;

  public static void main(String[] args) throws Exception {
    // The data control logs at INFO and below; keep the output readable: warnings only, one line
    // each, on System.out so that they stay in order with the rest.
    Logger root = Logger.getLogger("");
    // Records below WARNING are dropped at the root, and so for every logger that has no level of
    // its own.
    root.setLevel(Level.WARNING);
    // Without removing them, the default handlers would also print each record, so it would appear
    // twice.
    for (Handler handler : root.getHandlers()) {
      root.removeHandler(handler);
    }
    root.addHandler(new Handler() {
      public void publish(LogRecord r) {
        Throwable t = r.getThrown();
        // formatMessage fills in the record's parameters; a thrown exception is shown by its
        // toString only, with no stack trace.
        String msg = new SimpleFormatter().formatMessage(r).trim();
        System.out.println(cut("  [log " + r.getLevel() + "] " + msg + (t == null ? "" : " (" + t + ")")));
      }
      public void flush() {
      }
      public void close() {
      }
    });

    // The one port value feeds both the connection URL and the ${jmx.port} placeholder of the
    // definition, so the two always agree.
    String port = System.getProperty("jmx.port", "9875");
    String url = "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi";

    // The host's connection store: the named connection of the second entry.
    DTContext.getInstance().getConnectionContext().bind("LocalJmx", new JMXConnection(url, null, null));

    // A LinkedHashMap keeps document order, so the control that commands use is the first entry in
    // the file; a repeated id replaces the earlier control but keeps its position.
    Map<String, JmxDataControl> dcs = new LinkedHashMap<String, JmxDataControl>();
    NodeList entries = loadDefinitions(port).getElementsByTagName("dataControl");
    for (int i = 0; i < entries.getLength(); i++) {
      Element entry = (Element)entries.item(i);
      String id = entry.getAttribute("id");
      // Only the first definition element of an entry is read.
      Node definition = entry.getElementsByTagName("definition").item(0);
      JmxDataControlDef dcDef = new JmxDataControlDef();
      dcDef.setName(id);
      dcDef.loadFromMetadata(definition, new HashMap());
      JmxDataControl dc = (JmxDataControl)dcDef.createDataControl();
      // The name is set on both the definition and the control; invoke() builds its method target
      // from the control's name.
      dc.setName(id);
      dcs.put(id, dc);
    }

    List<List<String>> commands = parseCommands(args);
    if (commands.isEmpty()) {
      for (JmxDataControl dc : dcs.values()) {
        printDataControl(dc);
      }
      return;
    }
    // With no data-control entries, next() throws NoSuchElementException here.
    JmxDataControl dc = dcs.values().iterator().next();
    for (List<String> cmd : commands) {
      System.out.println("> " + String.join(" ", cmd));
      // set takes exactly four words; invoke takes three or more, the rest being arguments, so
      // "invoke Logging getLoggerLevel global" passes [global]. Anything else prints the usage and
      // the loop goes on with the next command.
      if (cmd.size() == 4 && "set".equals(cmd.get(0))) {
        set(dc, cmd.get(1), cmd.get(2), cmd.get(3));
      } else if (cmd.size() >= 3 && "invoke".equals(cmd.get(0))) {
        invoke(dc, cmd.get(1), cmd.get(2), cmd.subList(3, cmd.size()));
      } else {
        System.out.println("usage: set BEAN ATTRIBUTE VALUE | invoke BEAN OPERATION [ARG...]  (join with ' ; ')");
      }
    }
  }

  /** The sample definition, with ${jmx.port} and ${path.separator} filled in. */
  private static Document loadDefinitions(String port) throws Exception {
    String text;
    // A missing resource gives a null stream, and readAllBytes then throws NullPointerException.
    try (InputStream in = JmxDataControlHost.class.getResourceAsStream("/example/jmx-dc.xml")) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // Substitution is plain text replacement before parsing, so a placeholder is filled wherever
    // it appears, in attributes and text alike.
    text = text.replace("${jmx.port}", port).replace("${path.separator}", System.getProperty("path.separator"));
    return SecureParserFactory.getDocumentBuilder().parse(new InputSource(new StringReader(text)));
  }

  /** All arguments split on whitespace, then into commands at each lone ";". */
  private static List<List<String>> parseCommands(String[] args) {
    List<List<String>> commands = new ArrayList<List<String>>();
    List<String> cmd = new ArrayList<String>();
    // Arguments are joined before splitting, so an argument holding spaces becomes several words,
    // and ";" only separates when it stands alone: "true;" stays one word. With no arguments the
    // split yields one empty word, skipped below, so no commands result.
    for (String word : String.join(" ", args).trim().split("\\s+")) {
      if (";".equals(word)) {
        cmd = new ArrayList<String>();
      } else if (!word.isEmpty()) {
        // A command list enters the result only when its first word arrives, so repeated, leading
        // or trailing ";" never add empty commands. E.g. "set A B c ; ; invoke X y" gives [[set,
        // A, B, c], [invoke, X, y]].
        if (cmd.isEmpty()) {
          commands.add(cmd);
        }
        cmd.add(word);
      }
    }
    return commands;
  }

  private static void printDataControl(JmxDataControl dc) {
    System.out.println("=== data control " + dc.getName());
    // A copy: reading rows can make the data control rebuild its structure (refreshStructure).
    for (Object o : list(dc.getJmxDefinition().getStructure().getOperationDefinitions())) {
      OperationDefinition op = (OperationDefinition)o;
      System.out.println("method " + signature(op));
      // Only operations whose return type is an accessor have a bean structure to print.
      StructureDefinition bean = returnStructure(op);
      if (bean != null) {
        printBean(dc, op.getName(), bean);
      }
    }
    System.out.println();
  }

  private static void printBean(JmxDataControl dc, String displayName, StructureDefinition bean) {
    List<String> attrs = new ArrayList<String>();
    for (Object a : list(bean.getAttributeDefinitions())) {
      AttributeDefinition attr = (AttributeDefinition)a;
      attrs.add(attr.getName());
      System.out.println("  attribute " + attr.getName() + " : " + attr.getJavaTypeString() +
                         (attr.isReadOnly() ? "" : " (updatable)") + (attr.isKey() ? " (key)" : ""));
    }
    List<String> accs = new ArrayList<String>();
    for (Object a : list(bean.getAccessorDefinitions())) {
      AccessorDefinition acc = (AccessorDefinition)a;
      accs.add(acc.getName());
      StructureDefinition sd = acc.getStructure();
      List<String> names = new ArrayList<String>();
      if (sd != null) {
        for (Object attr : list(sd.getAttributeDefinitions())) {
          names.add(((AttributeDefinition)attr).getName());
        }
      }
      System.out.println(cut("  accessor " + acc.getName() + (acc.isCollection() ? " (collection)" : "") +
                             " -> " + (sd == null ? null : sd.getFullName()) + " " + names));
    }
    for (Object op : list(bean.getOperationDefinitions())) {
      System.out.println("  operation " + signature((OperationDefinition)op));
    }
    // Rows are fetched after the structure is printed, from the data provider Map under the
    // operation's name.
    Object[] rows = rows(dc, displayName);
    System.out.println("  " + rows.length + " row(s) of " + displayName);
    // Accessor names follow attribute names, so each row shows its attribute values first, in the
    // order they were printed above.
    attrs.addAll(accs);
    for (Object row : rows) {
      // A row's "autokey" entry is its MBean's ObjectName text; set() and invoke() parse it back
      // into an ObjectName.
      System.out.println("  row " + ((Map)row).get("autokey"));
      printValues((Map)row, attrs);
    }
  }

  /** The row's value of each name: row.get(name), as a binding reads it. */
  private static void printValues(Map row, List<String> names) {
    for (String name : names) {
      System.out.println(cut("    " + name + " = " + format(row.get(name))));
    }
  }

  /** The attribute and accessor names of the structure. */
  private static List<String> names(StructureDefinition bean) {
    // Same order as printBean: attributes, then accessors.
    List<String> names = new ArrayList<String>();
    for (Object attr : list(bean.getAttributeDefinitions())) {
      names.add(((AttributeDefinition)attr).getName());
    }
    for (Object acc : list(bean.getAccessorDefinitions())) {
      names.add(((AccessorDefinition)acc).getName());
    }
    return names;
  }

  /** set: registerDataProvider, setAttributeValue and commitTransaction, as the binding layer does. */
  private static void set(JmxDataControl dc, String beanName, String attrName, String text) throws Exception {
    // Only the first row of the bean is changed.
    final Map row = firstRow(dc, beanName);
    StructureDefinition bean = beanStructure(dc, beanName);
    AttributeDefinition attr = bean == null ? null : (AttributeDefinition)bean.getAttributeDefinitions().find(attrName);
    if (row == null || attr == null) {
      System.out.println("no row or attribute " + beanName + "." + attrName);
      return;
    }
    // Conversion happens before anything is registered or written, so a bad number ends the
    // command with NumberFormatException and leaves the bean untouched.
    Object value = convert(attr.getJavaTypeString(), text);
    System.out.println(beanName + "." + attrName + " before: " + format(row.get(attrName)));
    // The row is registered before setAttributeValue; the commit follows it.
    dc.registerDataProvider(rowContext(row));
    boolean accepted = dc.setAttributeValue(attributeContext(row, attrName), value);
    dc.commitTransaction();
    System.out.println("setAttributeValue(" + format(value) + ") accepted: " + accepted + "; committed");
    // The row is read again from the data provider rather than from the Map held above.
    System.out.println(beanName + "." + attrName + " after (data control): " + format(firstRow(dc, beanName).get(attrName)));
    ObjectName name = new ObjectName((String)row.get("autokey"));
    // This reads the attribute from this JVM's platform MBean server, not through the data
    // control's connection.
    System.out.println(beanName + "." + attrName + " after (MBean server): " +
                       format(ManagementFactory.getPlatformMBeanServer().getAttribute(name, attrName)));
  }

  /** invoke: a JUCtrlActionBinding over a DCInvokeMethod on the bean's first row. */
  private static void invoke(JmxDataControl dc, String beanName, String opName, List<String> args) throws Exception {
    Map row = firstRow(dc, beanName);
    if (row == null) {
      System.out.println("no row of " + beanName);
      return;
    }
    ObjectName name = new ObjectName((String)row.get("autokey"));
    MBeanOperationInfo info = null;
    // Of overloads, only those with the requested name and argument count are tested.
    for (MBeanOperationInfo op : dc.getMBeanServerConnection().getMBeanInfo(name).getOperations()) {
      // Of overloads, the first whose parameter types convert from text.
      if (info == null && op.getName().equals(opName) && op.getSignature().length == args.size()) {
        boolean convertible = true;
        for (MBeanParameterInfo p : op.getSignature()) {
          // One parameter type outside TEXT_TYPES makes the whole overload unusable.
          convertible &= TEXT_TYPES.contains(p.getType());
        }
        // Assigning null on rejection keeps info null, so later overloads are still tested; once
        // one is chosen, the info == null guard skips the rest.
        info = convertible ? op : null;
      }
    }
    if (info == null) {
      System.out.println("no operation " + opName + " with " + args.size() + " argument(s) on " + name);
      return;
    }
    MBeanParameterInfo[] sig = info.getSignature();
    OperationParameter[] params = new OperationParameter[sig.length];
    Map paramsMap = new HashMap();
    // Each argument is converted to its parameter's type and stored both positionally and by
    // parameter name, e.g. an int parameter gets Integer.valueOf(text) and a String parameter the
    // text unchanged.
    for (int i = 0; i < sig.length; i++) {
      Object value = convert(sig[i].getType(), args.get(i));
      params[i] = new OperationParameter(sig[i].getName(), sig[i].getType(), value);
      paramsMap.put(sig[i].getName(), value);
    }
    // For a void operation, the row before and after shows what it did.
    boolean isVoid = "void".equals(info.getReturnType());
    List<String> names = names(beanStructure(dc, beanName));
    if (isVoid) {
      System.out.println("  " + beanName + " before:");
      // The before and after prints both read the row Map fetched before the call; no row is
      // fetched afterwards.
      printValues(row, names);
    }
    // The method's target is "<control name>.<bean name>", with the bean named by its display
    // name.
    DCInvokeMethod method = new DCInvokeMethod(opName, dc.getName() + "." + beanName, params);
    JUCtrlActionBinding binding = new JUCtrlActionBinding(opName, method, dc, paramsMap);
    boolean handled = dc.invokeOperation(new BindingContext(), binding);
    System.out.println(cut(beanName + "." + opName + args + " handled: " + handled + ", result: " + format(binding.getResult())));
    if (isVoid) {
      System.out.println("  " + beanName + " after:");
      printValues(row, names);
    }
  }

  /**
   * Copies the container into a List so later reads of rows cannot change what is being iterated.
   */
  private static List list(DefinitionContainer defs) {
    List copy = new ArrayList();
    for (Iterator it = defs.iterator(); it.hasNext();) {
      copy.add(it.next());
    }
    return copy;
  }

  private static Object[] rows(JmxDataControl dc, String displayName) {
    // The value under the display name may be an array of rows, a single row or absent; callers
    // always get an array of zero, one or many rows.
    Object rows = ((Map)dc.getDataProvider()).get(displayName);
    if (rows instanceof Object[]) {
      return (Object[])rows;
    }
    return rows == null ? new Object[0] : new Object[] { rows };
  }

  private static Map firstRow(JmxDataControl dc, String displayName) {
    Object[] rows = rows(dc, displayName);
    // Null when the bean has no rows.
    return rows.length == 0 ? null : (Map)rows[0];
  }

  /** The structure returned by the data control's method of that name. */
  private static StructureDefinition beanStructure(JmxDataControl dc, String displayName) {
    // find() may return a definition of another kind or null; both give null.
    Object op = dc.getJmxDefinition().getStructure().getOperationDefinitions().find(displayName);
    return op instanceof OperationDefinition ? returnStructure((OperationDefinition)op) : null;
  }

  private static StructureDefinition returnStructure(OperationDefinition op) {
    // Only a MethodDef whose return type is an accessor yields a structure; any other operation
    // gives null.
    if (op instanceof MethodDef && ((MethodDef)op).getOperationReturnType() instanceof AccessorDefinition) {
      return ((AccessorDefinition)((MethodDef)op).getOperationReturnType()).getStructure();
    }
    return null;
  }

  private static String signature(OperationDefinition op) {
    List<String> params = new ArrayList<String>();
    // Each parameter is cast to ParamDef, so a parameter of any other kind throws
    // ClassCastException.
    for (Iterator it = op.getParameters().iterator(); it.hasNext();) {
      ParamDef p = (ParamDef)it.next();
      params.add(p.getJavaTypeString() + " " + p.getName());
    }
    String ret = op instanceof MethodDef ? ((MethodDef)op).getReturnType() : null;
    // E.g. a method m with one String parameter p and a String return gives "m(java.lang.String p)
    // : java.lang.String"; without a known return type the " : ..." part is left off.
    return op.getName() + "(" + String.join(", ", params) + ")" + (ret == null ? "" : " : " + ret);
  }

  /** The types convert() makes from text. */
  private static final List<String> TEXT_TYPES = Arrays.asList(
    "boolean", "java.lang.Boolean", "int", "java.lang.Integer", "long", "java.lang.Long", "short", "java.lang.Short",
    "byte", "java.lang.Byte", "double", "java.lang.Double", "float", "java.lang.Float", "java.lang.String");

  /** The text as a value of the given Java type (primitives, their wrappers and String). */
  private static Object convert(String type, String text) {
    // A null or unlisted type, such as char, returns the text unchanged. Boolean.valueOf gives
    // false for anything but "true" in any case; the numeric types throw NumberFormatException on
    // bad text.
    switch (type == null ? "" : type) {
    case "boolean": case "java.lang.Boolean": return Boolean.valueOf(text);
    case "int": case "java.lang.Integer": return Integer.valueOf(text);
    case "long": case "java.lang.Long": return Long.valueOf(text);
    case "short": case "java.lang.Short": return Short.valueOf(text);
    case "byte": case "java.lang.Byte": return Byte.valueOf(text);
    case "double": case "java.lang.Double": return Double.valueOf(text);
    case "float": case "java.lang.Float": return Float.valueOf(text);
    default: return text;
    }
  }

  private static String format(Object value) {
    if (value != null && value.getClass().isArray()) {
      // Wrapping the array lets deepToString print primitive and nested arrays alike; the outer
      // brackets are then removed: int[]{1, 2} gives "[[1, 2]]", then "[1, 2]".
      String s = Arrays.deepToString(new Object[] { value });
      return s.substring(1, s.length() - 1);
    }
    // Null prints as "null".
    return String.valueOf(value);
  }

  private static String cut(String s) {
    return s.length() <= MAX ? s : s.substring(0, MAX) + "...";
  }

  private static RowContext rowContext(final Map row) {
    // Carries only the row; index 0 and null for every other part.
    return new RowContext() {
      public String getRowDataProviderType() { return null; }
      public int getCurrentRowIndex() { return 0; }
      public Object getMasterRowDataProvider() { return null; }
      public Object getRowDataContainer() { return null; }
      public Object getRowDataProvider() { return row; }
    };
  }

  private static AttributeContext attributeContext(final Map row, final String attrName) {
    // Names the attribute of the row that setAttributeValue writes.
    return new AttributeContext() {
      public Object getRowDataProvider() { return row; }
      public String getAttributeName() { return attrName; }
    };
  }
}

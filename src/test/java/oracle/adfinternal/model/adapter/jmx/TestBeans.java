/*
 * Fixture MBeans that registerAll puts into an MBeanServer under fixed ObjectNames, so the tests
 * can refer to them by name. The Server, Child, Flaky, Formats and Locator classes are standard
 * MBeans, exposed through their matching XxxMBean interfaces. Stats goes through StatsMXBean's
 * open-type mapping: Usage and Labels become CompositeData and the Map becomes TabularData. The
 * ModelMBean wraps Managed, with descriptors carrying visibility, units, default and role.
 */
package oracle.adfinternal.model.adapter.jmx;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.TreeMap;

import javax.management.Descriptor;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

/**
 * The MBeans the tests register: standard MBeans, an MXBean, a ModelMBean with visibility
 * descriptors, an MBean with formatted strings and a service MBean that names another MBean.
 */
public class TestBeans {
  /**
   * Server a is registered with port 80 and server b with port 81.
   */
  public static final String SERVER_A = "test:type=Server,name=a";
  public static final String SERVER_B = "test:type=Server,name=b";

  /**
   * Getters become attributes, with Port writable through setPort; the other methods are exposed
   * as operations.
   */
  public interface ServerMBean {
    String getName();
    int getPort();
    void setPort(int port);
    ObjectName getChild();
    ObjectName[] getChildren();
    String echo(String text);
    int add(int a, int b);
    void restart();
    void fail();
  }

  public static class Server implements ServerMBean {
    final String mName;
    int mPort;

    public Server(String name, int port) {
      mName = name;
      mPort = port;
    }
    public String getName() { return mName; }
    public int getPort() { return mPort; }
    /** A negative port is rejected. */
    public void setPort(int port) {
      // The commit-failure test uses this check to make the server refuse a value.
      if (port < 0) {
        throw new IllegalArgumentException("port " + port);
      }
      mPort = port;
    }
    /** Server b has no child. */
    public ObjectName getChild() { return "b".equals(mName) ? null : on("test:type=Child,name=c1"); }
    /**
     * Both servers return the same two child names, c1 and c2.
     */
    public ObjectName[] getChildren() {
      return new ObjectName[] { on("test:type=Child,name=c1"), on("test:type=Child,name=c2") };
    }
    public String echo(String text) { return "echo:" + text; }
    public int add(int a, int b) { return a + b; }
    /**
     * Changes state on the server so that tests can see a row refresh after an updatable
     * operation.
     */
    public void restart() { mPort++; }
    /**
     * Gives the operation-failure tests a known root cause and message.
     */
    public void fail() { throw new IllegalStateException("boom"); }
  }

  public interface ChildMBean {
    String getLabel();
  }

  public static class Child implements ChildMBean {
    final String mLabel;
    public Child(String label) { mLabel = label; }
    public String getLabel() { return mLabel; }
  }

  public interface FlakyMBean {
    String getA();
    String getBroken();
    String getC();
  }

  /** An MBean with an attribute that cannot be read. */
  public static class Flaky implements FlakyMBean {
    public String getA() { return "a"; }
    /**
     * Every read of Broken throws, while A and C stay readable.
     */
    public String getBroken() { throw new IllegalStateException("unreadable"); }
    public String getC() { return "c"; }
  }

  public static class Usage {
    private final long mUsed;
    private final long mMax;
    /**
     * ConstructorProperties gives the MXBean mapping the item names used and max and lets it
     * rebuild a Usage from CompositeData.
     */
    @ConstructorProperties({ "used", "max" })
    public Usage(long used, long max) {
      mUsed = used;
      mMax = max;
    }
    public long getUsed() { return mUsed; }
    public long getMax() { return mMax; }
  }

  /** A composite whose only item is an array. */
  public static class Labels {
    private final String[] mItems;
    /**
     * The single item items is a String array.
     */
    @ConstructorProperties({ "items" })
    public Labels(String[] items) { mItems = items; }
    public String[] getItems() { return mItems; }
  }

  /**
   * As an MXBean interface, Usage and Labels map to CompositeData, the Map to TabularData with key
   * and value rows, and the arrays to arrays.
   */
  public interface StatsMXBean {
    Usage getUsage();
    Labels getLabels();
    Map<String, Integer> getCounts();
    String[] getTags();
    long[] getIds();
    Usage sample(long used);
    String[] find(String prefix);
  }

  public static class Stats implements StatsMXBean {
    public Usage getUsage() { return new Usage(3, 10); }
    public String[] getTags() { return new String[] { "t1", "t2" }; }
    public long[] getIds() { return new long[] { 7, 8 }; }
    public Labels getLabels() { return new Labels(new String[] { "l1" }); }
    /**
     * A negative argument returns null; for example sample(-1) gives null and sample(6) gives
     * Usage(6, 10).
     */
    public Usage sample(long used) { return used < 0 ? null : new Usage(used, 10); }
    /**
     * Only the prefix "t" gives a result, the two tags; any other prefix returns null.
     */
    public String[] find(String prefix) { return "t".equals(prefix) ? getTags() : null; }
    public Map<String, Integer> getCounts() {
      // The TreeMap keeps the keys in the order x then y.
      Map<String, Integer> m = new TreeMap<String, Integer>();
      m.put("x", 1);
      m.put("y", 2);
      return m;
    }
  }

  public interface FormatsMBean {
    String getXml();
    String getList();
    void setList(String list);
    String getRef();
    String items();
  }

  public static class Formats implements FormatsMBean {
    /**
     * Two item elements: the first has id 1, tags a,b and size 5; the second has id 2 and size 7.
     */
    final String mXml = "<items><item id=\"1\" tags=\"a,b\"><size>5</size></item><item id=\"2\"><size>7</size></item></items>";
    /**
     * Two entries separated by ';', each with two fields separated by ':'; setList replaces the
     * whole string.
     */
    String mList = "bob:42;amy:7";
    public String getXml() { return mXml; }
    /**
     * Returns an ObjectName in string form rather than as an ObjectName.
     */
    public String getRef() { return "test:type=Child,name=c1"; }
    /**
     * Exposes the same XML as getXml, but as an operation.
     */
    public String items() { return mXml; }
    public String getList() { return mList; }
    public void setList(String list) { mList = list; }
  }

  public interface LocatorMBean {
    ObjectName locate();
  }

  public static class Locator implements LocatorMBean {
    /**
     * Points at the Leaf bean l1, which gives Located its object name in StructureTest.
     */
    public ObjectName locate() { return on("test:type=Leaf,name=l1"); }
  }

  /** The resource behind the ModelMBean. */
  public static class Managed {
    public String getShown() { return "shown"; }
    public String getHidden() { return "hidden"; }
    public String ping() { return "pong"; }
    public String secret() { return "s"; }
  }

  /** A bean class that wraps an attribute value. */
  public static class Wrapper {
    private final Object mValue;
    public Wrapper(Object value) { mValue = value; }
    /**
     * String.valueOf turns a null value into "null", so getUpper gives "NULL" rather than
     * throwing.
     */
    public String getUpper() { return String.valueOf(mValue).toUpperCase(); }
  }

  /**
   * Turns the checked MalformedObjectNameException into an unchecked exception, so on can be
   * called from getters and registration without throws clauses.
   */
  static ObjectName on(String name) {
    try {
      return new ObjectName(name);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** Registers every test MBean in the server. */
  public static void registerAll(MBeanServer mbs) throws Exception {
    mbs.registerMBean(new Server("a", 80), on(SERVER_A));
    mbs.registerMBean(new Server("b", 81), on(SERVER_B));
    mbs.registerMBean(new Child("one"), on("test:type=Child,name=c1"));
    mbs.registerMBean(new Child("two"), on("test:type=Child,name=c2"));
    mbs.registerMBean(new Child("leaf"), on("test:type=Leaf,name=l1"));
    mbs.registerMBean(new Child("leaf2"), on("test:type=Leaf,name=l2"));
    // Host is a Child bean keyed by group; the two Port beans differ in both group and name.
    mbs.registerMBean(new Child("host"), on("test:type=Host,group=g1"));
    mbs.registerMBean(new Child("p1"), on("test:type=Port,group=g1,name=p1"));
    mbs.registerMBean(new Child("p2"), on("test:type=Port,group=g2,name=p2"));
    mbs.registerMBean(new Stats(), on("test:type=Stats"));
    mbs.registerMBean(new Flaky(), on("test:type=Flaky"));
    mbs.registerMBean(new Formats(), on("test:type=Formats"));
    mbs.registerMBean(new Locator(), on("test:type=Locator"));
    // Registered at MBean visibility 2, which a bean visibility limit of 1 hides and a limit of 2
    // keeps.
    mbs.registerMBean(modelMBean("2"), on("test:type=Model"));
  }

  /** A RequiredModelMBean whose MBean descriptor has that visibility; Shown and ping are level 1, Hidden and secret 3. */
  public static RequiredModelMBean modelMBean(String visibility) throws Exception {
    // Readable, not writable, not an is-getter; its descriptor sets visibility 1 and reads through
    // getShown.
    ModelMBeanAttributeInfo shown = new ModelMBeanAttributeInfo("Shown", "java.lang.String", "shown tip",
        true, false, false, attrDescriptor("Shown", "getShown", "1"));
    // getDescriptor returns a copy, so the added fields take effect only once setDescriptor stores
    // it back.
    Descriptor d = shown.getDescriptor();
    d.setField("units", "ms");
    d.setField("defaultValue", "none");
    shown.setDescriptor(d);
    ModelMBeanAttributeInfo hidden = new ModelMBeanAttributeInfo("Hidden", "java.lang.String", "hidden tip",
        true, false, false, attrDescriptor("Hidden", "getHidden", "3"));
    // getHidden is level 1 although the Hidden attribute is level 3, so the getter operation stays
    // visible where the attribute does not.
    ModelMBeanOperationInfo[] ops = {
      op("getShown", "1", "getter"), op("getHidden", "1", "getter"), op("ping", "1", "operation"),
      op("secret", "3", "operation") };
    // Constructors and notifications are passed as null.
    ModelMBeanInfoSupport info = new ModelMBeanInfoSupport(Managed.class.getName(), "model",
        new ModelMBeanAttributeInfo[] { shown, hidden }, null, ops, null);
    // The MBean descriptor is also a copy, so it is set back after the visibility field is added.
    Descriptor mbd = info.getMBeanDescriptor();
    mbd.setField("visibility", visibility);
    info.setMBeanDescriptor(mbd);
    RequiredModelMBean mbean = new RequiredModelMBean(info);
    // ObjectReference makes the RequiredModelMBean call the methods directly on this Managed
    // instance.
    mbean.setManagedResource(new Managed(), "ObjectReference");
    return mbean;
  }

  /**
   * Builds the descriptor from name=value strings; getMethod names the Managed method used to read
   * the attribute.
   */
  private static Descriptor attrDescriptor(String name, String getter, String visibility) {
    return new DescriptorSupport(new String[] { "name=" + name, "descriptorType=attribute",
      "getMethod=" + getter, "visibility=" + visibility });
  }

  private static ModelMBeanOperationInfo op(String name, String visibility, String role) throws Exception {
    // The operation is taken from Managed's public no-argument method of that name, so a name
    // Managed lacks fails with NoSuchMethodException.
    ModelMBeanOperationInfo info = new ModelMBeanOperationInfo(name, Managed.class.getMethod(name));
    Descriptor d = info.getDescriptor();
    d.setField("visibility", visibility);
    d.setField("role", role);
    info.setDescriptor(d);
    return info;
  }
}

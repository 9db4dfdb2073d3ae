/*
 * Holds the string names shared across the JMX data control adapter: its XML namespace, the
 * element and attribute names of its definition, connection settings, visibility settings, MBean,
 * attribute and operation element kinds, and type names.
 */
package oracle.adfinternal.model.adapter.jmx;

public class JmxConstants {
    public static final String JMXDC_NS = "http://xmlns.oracle.com/adfm/adapter/jmx";
    /**
     * UPDATEABLE_COLLECTION and UPDATABLE_OPERATIONS are spelled differently in both their names
     * and their values, so each must be used exactly as declared.
     */
    public static final String UPDATEABLE_COLLECTION = "UpdateableCollection";
    /**
     * It has the same value as COLLECTION, so a comparison against either constant matches the
     * same text.
     */
    public static final String NON_UPDATEABLE_COLLECTION = "Collection";
    public static final String DEFINITION = "JMXDCProperties";
    public static final String DT_SERVER_CONNECTION = "DTMBeanServerConnection";
    public static final String AUTO_COMMIT = "autoCommit";
    public static final String SERVICE_URL = "serviceUrl";
    public static final String PROVIDER = "provider";
    public static final String USER = "user";
    public static final String PWD = "pwd";
    public static final String USE_AT_RUNTIME = "useAtRuntime";
    public static final String SERVER_CONNECTION = "MBeanServerConnection";
    public static final String SERVER_CONNECTION_NAME = "connectionName";
    public static final String JMXMBEAN = "JMXBean";
    public static final String OBJECT_NAME = "objectName";
    public static final String DISPLAY_NAME = "displayName";

    public static final String JMXSERVICE_MBEAN = "JMXServiceBean";
    public static final String SERVICE_OBJECT_NAME = "serviceObjectName";
    public static final String SERVICE_METHOD = "serviceMethod";

    public static final String MBEAN_VISIBILITY = "mbeanVisibility";
    public static final String ATTRIBUTE_VISIBILITY = "attributeVisibility";
    public static final String OPERATION_VISIBILITY = "operationVisibility";

    public static final String MBEAN = "MBean";

    public static final String PARAM = "Param";
    //Attribute Constants
    public static final String ATTRIBUTE = "Attribute";
    public static final String UPDATABLE_OPERATIONS = "UpdatableOperations";
    public static final String OPERATION = "Operation";
    public static final String COLLECTION = "Collection";
    public static final String XML_TYPE = "Xml";
    public static final String XML_TYPEINFO = "XmlAttribute";
    public static final String BEAN_TYPE = "Bean";
    /**
     * It is the same key XmlHandler reads from each context entry to find the row entry to
     * convert.
     */
    public static final String NAME = "name";
    public static final String CUSTOM = "custom";
    public static final String TYPE = "type";
    public static final String ACCESSOR = "accessor";
    /**
     * It is the type value that makes XmlHandler pass an entry's text through PatternHandler.
     */
    public static final String PATTERN = "pattern";
    public static final String ROW_SEPARATOR = "rowSeparator";
    /**
     * VALUES and VALUE differ only in case, as do MBEAN_OBJECT_NAME and OBJECT_NAME, so string
     * matching against them must stay case-sensitive.
     */
    public static final String VALUES = "Value";
    public static final String VALUE = "value";
    public static final String KEY = "key";
    /**
     * It equals the folder name XmlHandler prefixes to a bundled schema resource.
     */
    public static final String XSD = "xsd";
    public static final String ATTR = "attribute";
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String BEAN_CLASS_NAME = "beanClassName";
    
    public static final String MBEAN_TYPE = "MBEAN_TYPE";
    public static final String MBEAN_OBJECT_NAME = "ObjectName";
    public static final String DOMAIN_PARAM = "domain";
    /**
     * It matches the type name that PatternHandler gives every attribute it derives from a
     * pattern.
     */
    public static final String JAVA_LANG_STRING = "java.lang.String";
    public static final String DOT = ".";
    /**
     * The default visibility is kept as a string, not an int, alongside the other visibility
     * settings.
     */
    public static final String DEFAULT_VISIBILITY = "4";
}

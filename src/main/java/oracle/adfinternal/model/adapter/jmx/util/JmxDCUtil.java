package oracle.adfinternal.model.adapter.jmx.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularType;

import oracle.adf.model.adapter.dataformat.AccessorDef;
import oracle.adf.model.adapter.dataformat.AttributeDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.binding.DCUtil;
import oracle.adfinternal.model.adapter.jmx.JmxConstants;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.meta.JmxUtil;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanAttribute;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanOperationMetadata;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.common.JboNameUtil;

/**
 * Metadata lookups, type tests and structure builders shared by the data control and its
 * structure definitions.
 */
public class JmxDCUtil {

  /**
   * @return the attribute metadata of that name of the MBean node, null when the node or the
   * entry is missing
   */
  public static MBeanAttribute getAttributeMetadata(JmxDataControlDef def, String mbeanDisplayName, String attrName) {
    MBeanNode node = def.findMBeanNodeByDisplayName(mbeanDisplayName);
    return node == null ? null : node.getMAttributeMetadataMap().get(attrName);
  }

  /**
   * @return the operation metadata of that name of the MBean node, null when the node or the
   * entry is missing
   */
  public static MBeanOperationMetadata getOperationMetadata(JmxDataControlDef def, String mbeanDisplayName, String opName) {
    MBeanNode node = def.findMBeanNodeByDisplayName(mbeanDisplayName);
    return node == null ? null : node.getOperationMetadataMap().get(opName);
  }

  /**
   * Invokes the operation on the node's MBean with the operation metadata's values, converted to
   * the types of the operation's signature.
   * @return the operation's result, null when there is no node or the call fails
   */
  public static Object getOperationInvokeMetadata(JmxDataControlDef def, String mbeanDisplayName,
                                                  MBeanOperationInfo oprn) throws Exception {
    MBeanNode node = def.findMBeanNodeByDisplayName(mbeanDisplayName);
    if (node == null) {
      return null;
    }
    MBeanOperationMetadata metadata = getOperationMetadata(def, mbeanDisplayName, oprn.getName());
    List<String> values = metadata != null ? metadata.getValues() : new ArrayList<String>();
    MBeanParameterInfo[] paramInfo = oprn.getSignature();
    String[] signature = new String[paramInfo.length];
    Object[] params = new Object[paramInfo.length];
    for (int i = 0; i < paramInfo.length; i++) {
      signature[i] = paramInfo[i].getType();
      params[i] = i < values.size() ? toType(values.get(i), signature[i]) : null;
    }
    return JmxUtil.invokeOperation(def.getDefaultconnection(), node.getObjectName(), oprn.getName(), params,
                                   signature, true);
  }

  /**
   * Converts a text value to a String, a primitive or its wrapper, by type name.
   */
  private static Object toType(String value, String type) throws Exception {
    if (value == null || String.class.getName().equals(type)) {
      return value;
    }
    if ("char".equals(type) || Character.class.getName().equals(type)) {
      return value.charAt(0);
    }
    String[] primitives = { "boolean", "byte", "short", "int", "long", "float", "double" };
    String[] wrappers = { "Boolean", "Byte", "Short", "Integer", "Long", "Float", "Double" };
    for (int i = 0; i < primitives.length; i++) {
      if (primitives[i].equals(type) || ("java.lang." + wrappers[i]).equals(type)) {
        return Class.forName("java.lang." + wrappers[i]).getMethod("valueOf", String.class).invoke(null, value);
      }
    }
    return value;
  }

  /**
   * @return the sample result recorded for the operation in the node's value map while its
   * structure was built, else null
   */
  public static Object dummyData(JmxDataControlDef def, String mbeanDisplayName, String opName) {
    MBeanNode node = def.findMBeanNodeByDisplayName(mbeanDisplayName);
    return node == null ? null : node.getValueMap().get(opName);
  }

  /**
   * @return an array's innermost component type, else the class itself
   */
  public static Class getComponentType(Class c) {
    while (c != null && c.isArray()) {
      c = c.getComponentType();
    }
    return c;
  }

  /**
   * @return true for arrays, java.util.Collection and TabularData types
   */
  public static boolean isCollection(Class c) {
    return c != null && (c.isArray() || Collection.class.isAssignableFrom(c) || TabularData.class.isAssignableFrom(c));
  }

  /**
   * @return true when the type is a collection, or the value is an array or a Collection
   */
  public static boolean isCollection(Object value, Class type) {
    return isCollection(type) || (value != null && value.getClass().isArray()) || value instanceof Collection;
  }

  /**
   * @return true for an array of scalars
   */
  public static boolean isScalarCollection(Class c) {
    return c != null && c.isArray() && DCUtil.isScalarType(c.getComponentType());
  }

  /**
   * The structure of a collection itself.
   * @param acc the accessor of the collection
   * @param updateable whether rows of the collection may be changed
   */
  public static StructureDefinition getCollectionStructure(AccessorDefinition acc, boolean updateable) {
    return new StructureDef(updateable ? JmxConstants.UPDATEABLE_COLLECTION :
                            JmxConstants.NON_UPDATEABLE_COLLECTION, acc);
  }

  /**
   * Links an MBean structure that has no parent accessor back to the accessor that reaches it.
   */
  public static void fixupParentAccessor(JmxDataControlDef def, AccessorDefinition acc, StructureDef sd) {
    if (sd instanceof MBeanStructureDef && ((MBeanStructureDef)sd).getParentAccessor() == null) {
      ((MBeanStructureDef)sd).setParentAccessor(acc);
    }
  }

  /**
   * A composite type whose only item is an array stands for that array.
   * @param flag unused
   * @return the array type of the only item, else the composite type itself
   */
  public static OpenType processAsArrayType(CompositeType t, boolean flag) {
    if (t.keySet().size() == 1) {
      OpenType itemType = t.getType(t.keySet().iterator().next());
      if (itemType instanceof ArrayType) {
        return itemType;
      }
    }
    return t;
  }

  /**
   * @param flag unused
   * @return the array held in the only item of a composite that stands for an array, else the
   * value
   */
  public static Object processAsArrayType(CompositeType t, Object value, boolean flag) {
    if (processAsArrayType(t, flag) != t && value instanceof CompositeData) {
      return ((CompositeData)value).get(t.keySet().iterator().next());
    }
    return value;
  }

  /**
   * @return the first element of an array or a Collection, else the value
   */
  private static Object first(Object value) {
    if (value != null && value.getClass().isArray()) {
      return Array.getLength(value) > 0 ? Array.get(value, 0) : null;
    } else if (value instanceof Collection) {
      Iterator it = ((Collection)value).iterator();
      return it.hasNext() ? it.next() : null;
    }
    return value;
  }

  /**
   * The structure of composite data: one attribute per simple item, an accessor per composite
   * item and a collection accessor per tabular item, named as processCompositeType keys its Map.
   */
  public static StructureDef constructCompositeDataStructureDef(Object value, JmxDataControlDef def,
                                                                AccessorDefinition parentAcc, Class type,
                                                                String qualifiedName) throws Exception {
    Object data = first(value);
    if (!(data instanceof CompositeData)) {
      return null;
    }
    return compositeStructure(((CompositeData)data).getCompositeType(), qualifiedName, parentAcc);
  }

  private static StructureDef compositeStructure(CompositeType ct, String qualifiedName, Definition parent) {
    StructureDef sd = new StructureDef(qualifiedName, parent);
    for (String item : ct.keySet()) {
      OpenType itemType = ct.getType(item);
      String name = JboNameUtil.stripToValidName(item);
      if (itemType instanceof CompositeType) {
        sd.addAccessor(name, compositeStructure((CompositeType)itemType, qualifiedName + "." + name, sd), false);
      } else if (itemType instanceof TabularType) {
        sd.addAccessor(name,
                    compositeStructure(((TabularType)itemType).getRowType(), qualifiedName + "." + name, sd), true);
      } else {
        sd.addAttribute(new AttributeDef(name, sd, itemType.getClassName(), true, false));
      }
    }
    return sd;
  }

  /**
   * The structure of tabular data: that of its row type; with an accessor, that of the JmxTree
   * root, one collection accessor of that name whose structure is the row structure.
   */
  public static StructureDef constructTabularDataStructureDef(Object value, JmxDataControlDef def,
                                                              AccessorDefinition parentAcc, Class type,
                                                              String qualifiedName, String accessor) throws Exception {
    Object data = first(value);
    if (!(data instanceof TabularData)) {
      return null;
    }
    CompositeType rowType = ((TabularData)data).getTabularType().getRowType();
    if (accessor == null) {
      return compositeStructure(rowType, qualifiedName, parentAcc);
    }
    StructureDef root = new StructureDef(qualifiedName, parentAcc);
    root.addAccessor(accessor, compositeStructure(rowType, qualifiedName + "." + accessor, root), true);
    return root;
  }

  /**
   * The MBean structure of the MBean named on, named parentFullName.name and saved under that
   * name.
   * @param flag unused
   */
  public static StructureDef createStructureDefinitionFromObjectName(ObjectName on, JmxDataControlDef def,
                                                                     AccessorDefinition parentAcc,
                                                                     String parentFullName, String name,
                                                                     boolean flag) throws Exception {
    if (on == null) {
      return null;
    }
    MBeanNode node = def.findMBeanNodeInCache(on);
    MBeanStructureDef sd =
      new MBeanStructureDef(node != null ? node.getDisplayName() : name, parentFullName + "." + name, def, parentAcc, on);
    sd.setParentAccessor(parentAcc);
    def.saveStructureDef(sd.getFullName(), sd);
    return sd;
  }

  /**
   * The MBean structure of the MBean named on, as createStructureDefinitionFromObjectName.
   */
  public static StructureDef constructObjectNameStructureDef(ObjectName on, MBeanStructureDef parent,
                                                             AccessorDefinition parentAcc, String parentFullName,
                                                             String name) throws Exception {
    return createStructureDefinitionFromObjectName(on, parent.getDataControlDef(), parentAcc, parentFullName, name,
                                                   false);
  }

  /**
   * The MBean structure of the first ObjectName of a collection, as
   * createStructureDefinitionFromObjectName; null for an empty collection.
   */
  public static StructureDef constructObjectNameCollectionStructureDef(Object value, MBeanStructureDef parent,
                                                                       AccessorDefinition parentAcc, Class type,
                                                                       String parentFullName,
                                                                       String name) throws Exception {
    Object on = first(value);
    return on instanceof ObjectName ?
           constructObjectNameStructureDef((ObjectName)on, parent, parentAcc, parentFullName, name) : null;
  }

  /**
   * The structure of a JavaBean class: one attribute per readable property, read-only without a
   * setter. Cached in the definition under its qualified name.
   */
  public static StructureDef constructJavaBeanStructureDef(Class clz, JmxDataControlDef def,
                                                           AccessorDefinition parentAcc, String qualifiedName) {
    StructureDef sd = def.findJavaBeanStructureDefinition(qualifiedName);
    if (sd != null) {
      return sd;
    }
    sd = new StructureDef(qualifiedName, parentAcc);
    try {
      BeanInfo info = Introspector.getBeanInfo(clz);
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
          sd.addAttribute(new AttributeDef(pd.getName(), sd, pd.getPropertyType().getName(), pd.getWriteMethod() == null,
                                           false));
        }
      }
    } catch (IntrospectionException e) {
      // the class has no bean properties to describe
    }
    def.saveJavaBeanStructureDef(qualifiedName, sd);
    return sd;
  }

  /**
   * The structure of a scalar class: one read-only attribute "value". Cached in the definition
   * under its name.
   */
  public static StructureDef createJavaBeanDefinition(Class clz, JmxDataControlDef def, String name) {
    StructureDef sd = def.findJavaBeanStructureDefinition(name);
    if (sd == null) {
      sd = new StructureDef(name);
      sd.addAttribute(new AttributeDef("value", sd, clz.getName(), true, false));
      def.saveJavaBeanStructureDef(name, sd);
    }
    return sd;
  }

  /**
   * The structure of the elements of a collection: one read-only attribute "element".
   */
  public static StructureDef constructIteratorStructureDef(Class clz, String name) {
    StructureDef sd = new StructureDef(name);
    sd.addAttribute(new AttributeDef("element", sd, clz.getName(), true, false));
    return sd;
  }

  /**
   * Gives every collection accessor of the structure, and of the structures below it, the
   * structure of its collection.
   */
  public static void setNestedCollectionStructure(StructureDefinition sd) {
    if (sd == null) {
      return;
    }
    for (Iterator it = sd.getAccessorDefinitions().iterator(); it.hasNext();) {
      AccessorDefinition acc = (AccessorDefinition)it.next();
      if (acc.isCollection() && acc instanceof AccessorDef) {
        ((AccessorDef)acc).setCollectionStructure(getCollectionStructure(acc, false));
      }
      setNestedCollectionStructure(acc.getStructure());
    }
  }
}

/*
 * Adapts a JMX MBeanAttributeInfo into an ADF attribute definition owned by an MBean structure.
 * The constructor marks the attribute read-only exactly when it is readable but not writable, then
 * copies the TOOLTIP, default value, units and category entries from getProperty into the property
 * list. getProperty answers TOOLTIP from the info's description and the other keys only when the
 * info is a ModelMBeanAttributeInfo, reading fields of its descriptor. The stored parent structure
 * is what subclasses use to reach the data control.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import javax.management.MBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.adf.model.adapter.dataformat.AttributeDef;

public class MBeanAttributeDefinition extends AttributeDef {
  private MBeanAttributeInfo mMBeanAttributeInfo;
  private MBeanStructureDef mParentStructureDef;

  MBeanAttributeDefinition(MBeanStructureDef parentStructureDef,
                           String name,
                           MBeanAttributeInfo beanAttr) {
    this(parentStructureDef, name, beanAttr, false);
  }

  MBeanAttributeDefinition(MBeanStructureDef parentStructureDef,
                           String name,
                           MBeanAttributeInfo beanAttr,
                           boolean isKey) {
    // Readable and not writable gives true; readable and writable gives false; a write-only
    // attribute is also not read-only.
    super(name, parentStructureDef, beanAttr.getType(), beanAttr.isReadable() &&
          !beanAttr.isWritable(), isKey);
    // Replaces the name passed to the superclass with the JMX attribute name.
    setName(beanAttr.getName());
    mParentStructureDef = parentStructureDef;
    // The info must be stored before the addProperty calls below, because getProperty reads it.
    setMBeanAttributeInfo(beanAttr);
    // LABEL is not copied into the property list; it is only reachable by calling getProperty.
    addProperty("TOOLTIP", getProperty("TOOLTIP"));
    addProperty("__DEFAULT_VALUE", getProperty("__DEFAULT_VALUE"));
    addProperty("_units", getProperty("_units"));
    addProperty("CATEGORY", getProperty("CATEGORY"));
  }

  public Object getProperty(String propertyName) {
    Object obj = null;
    if ("TOOLTIP".equals(propertyName)) {
      obj = getMBeanAttributeInfo().getDescription();
    } else if (getMBeanAttributeInfo() instanceof ModelMBeanAttributeInfo) {
      final ModelMBeanAttributeInfo modelattr =
        (ModelMBeanAttributeInfo)getMBeanAttributeInfo();
      if ("__DEFAULT_VALUE".equals(propertyName)) {
        obj = modelattr.getDescriptor().getFieldValue("defaultValue");
      } else
      if ("_units".equals(propertyName)) {
        obj = modelattr.getDescriptor().getFieldValue("units");
      } else if ("CATEGORY".equals(propertyName)) {
        obj = (String)modelattr.getDescriptor().getFieldValue("visibility");
      } else if ("LABEL".equals(propertyName)) {
        // Prefers the descriptor's displayName field and falls back to label when displayName is
        // null.
        String label = (String)modelattr.getDescriptor().getFieldValue("displayName");
        if (label == null) {
          label = (String)modelattr.getDescriptor().getFieldValue("label");
        }
        obj = label;
      }
    }
    return obj;
  }

  public MBeanStructureDef getParentMBeanStructureDef() {
    return mParentStructureDef;
  }

  public MBeanAttributeInfo getMBeanAttributeInfo() {
    return mMBeanAttributeInfo;
  }

  public void setMBeanAttributeInfo(MBeanAttributeInfo mMBeanAttributeInfo) {
    this.mMBeanAttributeInfo = mMBeanAttributeInfo;
  }
}

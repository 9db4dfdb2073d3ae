/*
 * Accessor that always reports a non-scalar collection and builds its structure from a separate
 * collection ObjectName rather than from the attribute's class or value. getStructure keeps the
 * parent's one-shot guard, clears it before building, needs the parent MBean's info to be found,
 * and saves any built structure on the data control definition. Its name and full name join the
 * collection name and attribute name with an underscore, so collections sharing an attribute name
 * stay distinct.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

import oracle.adf.model.utils.SimpleStringBuffer;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.JboException;

public class MBeanMixedAccessorDefinition extends MBeanAccessorDefinition {
  private static final ADFLogger mLogger = ADFLogger.createADFLogger(MBeanMixedAccessorDefinition.class);
  /**
   * Prefix of this accessor's name and the name handed to the structure builder.
   */
  private String mCollectionName;
  /**
   * MBean whose metadata shapes the element structure, separate from the parent's object name,
   * which is only checked for info.
   */
  private ObjectName mCollectionObjectName;
  
  MBeanMixedAccessorDefinition(MBeanStructureDef parentStructureDef, String name, MBeanAttributeInfo beanAttr, Class attrType, String collectionName, ObjectName collectionObjectName) {
    super(parentStructureDef, name, beanAttr, attrType);
    mCollectionName = collectionName;
    mCollectionObjectName = collectionObjectName;
  }

  @Override
  public boolean isScalarCollection() {
    return false;
  }

  @Override
  public boolean isCollection() {
    return true;
  }

  @Override
  public oracle.binding.meta.StructureDefinition getStructure() {
    if (isGoForStructure() && getStructureDefinition() == null) {
      setGoForStructure(false);
      
      // The parent's info only gates the build; the returned object is not used otherwise.
      MBeanInfo info = getParentMBeanStructureDef().getJmxDatacontrolDef().findAndCacheMBeanInfo(getParentMBeanStructureDef().getObjectName());
      if (info != null) {
        try {
          setStructureDefinition(JmxDCUtil.createStructureDefinitionFromObjectName(mCollectionObjectName, getParentMBeanStructureDef().getDataControlDef(), this, getParentMBeanStructureDef().getFullName(), mCollectionName, true));
        } catch (final Exception e) {
          throw new JboException(e);
        }
        if (getStructureDefinition() != null) {
          getParentMBeanStructureDef().getDataControlDef().saveStructureDef(getStructureDefinition().getFullName(),getStructureDefinition());
        }
      }
    }
    return getStructureDefinition();
  }

  @Override
  public String getName() {
    // E.g. collection "Apps" and attribute "State" give "Apps_State".
    return new SimpleStringBuffer(50).append(mCollectionName).append("_").append(super.getName()).toString();
  }

  @Override
  public String getFullName() {
    // Drops any parent prefix, so full name and name are the same joined string.
    return getName();
  }
}

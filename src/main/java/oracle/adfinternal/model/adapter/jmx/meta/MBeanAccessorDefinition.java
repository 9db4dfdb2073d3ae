/*
 * Describes an MBean attribute whose value is itself structured (a nested bean, ObjectName,
 * open-type data, xml or pattern text) as an accessor, and builds that structure definition
 * lazily. getStructure clears mGoForStructure before any work, so it builds at most once per
 * instance. For open types and the two handler types it reads the attribute's live value, stores
 * it in the owning MBeanNode's value map, and picks a builder from the element class. Any built
 * result is cached in mStructureDefinition, and isCollection depends on a flag that getStructure
 * may set, so the collection answer can change after the first getStructure call.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.binding.DCUtil;
import oracle.adf.model.utils.SimpleStringBuffer;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.dataformat.PatternHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.XmlHandler;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.JboException;

public class MBeanAccessorDefinition extends MBeanAttributeDefinition
  implements AccessorDefinition {
  /**
   * Stays false until getStructure runs, so isCollection can return false before the structure is
   * first built and true afterwards.
   */
  private boolean mForceIsCollection = false;
  /**
   * Declared type given by the creator; getStructure reduces it to an element class through
   * getComponentType before choosing a builder.
   */
  private Class mAttributeClass;
  private StructureDef mStructureDefinition;
  /**
   * One-shot guard for getStructure; once cleared, later calls only return whatever is cached,
   * including null.
   */
  private boolean mGoForStructure = true;
  private static final ADFLogger mLogger = ADFLogger.createADFLogger(MBeanAccessorDefinition.class);

  MBeanAccessorDefinition(MBeanStructureDef parentStructureDef,
                                 String name, MBeanAttributeInfo beanAttr, Class attrType) {
    super(parentStructureDef, name, beanAttr);
    mAttributeClass = attrType;
  }

  @Override
  public boolean isScalarCollection() {
    return (JmxDCUtil.isScalarCollection(getAttributeClass()));
  }

  @Override
  public boolean isCollection() {
    // The forced flag is set for xml attributes and for pattern attributes with a nonzero row
    // separator, even when the attribute class is not a collection.
    return (isForceIsCollection() || JmxDCUtil.isCollection(getAttributeClass()));
  }
 
  @Override
  public oracle.binding.meta.StructureDefinition getStructure() {
    // Both conditions must hold; the flag is cleared before any lookup, so an exception or a null
    // result below is not retried on later calls.
    if (mGoForStructure && mStructureDefinition == null) {
      MBeanStructureDef parentStructureDef = getParentMBeanStructureDef();
      JmxDataControlDef dataControlDef = parentStructureDef.getJmxDatacontrolDef();
      mGoForStructure = false;
      // Parent full name, a dot, then the JMX attribute name, e.g. parent "Server" and attribute
      // "Threads" give "Server.Threads"; the built structure is named with it.
      String qualifiedName = new SimpleStringBuffer(50)
                               .append(parentStructureDef.getFullName())
                               .append(".")
                               .append(getMBeanAttributeInfo().getName())
                               .toString();
      // Every branch below is chosen from this class derived from the declared type.
      Class clz = JmxDCUtil.getComponentType(getAttributeClass());
      String pack = null;
      if (clz != null && clz.getPackage() != null) {
        pack = clz.getPackage().getName();
      }
      // Configured metadata looked up by MBean display name and attribute name; it may be null,
      // and each use below checks for that.
      MBeanAttribute attributeMetadata = JmxDCUtil.getAttributeMetadata(dataControlDef, parentStructureDef.getDisplayName(), getMBeanAttributeInfo().getName());
      // Management packages, ObjectName, CompositeData, TabularData and the two handler classes
      // take the live-value path; any other class is built from the class alone further down.
      if ((pack != null && (pack.startsWith("javax.management") || pack.startsWith("oracle.as.management")))
          || ObjectName.class.isAssignableFrom(clz)
          || CompositeData.class.isAssignableFrom(clz)
          || TabularData.class.isAssignableFrom(clz) || 
          clz.getName().equals(XmlHandler.class.getName()) || 
          clz.getName().equals(PatternHandler.class.getName())
          ) {
        // these types are built from the attribute's current value read from the MBean
          MBeanInfo info = dataControlDef.findAndCacheMBeanInfo(parentStructureDef.getObjectName());
          // If the MBean info cannot be found, no value is read and the structure stays null.
          if (info != null) {
            try {
              Object accbean = JmxUtil.getMBeanAttribute(dataControlDef, parentStructureDef.getDisplayName(), parentStructureDef.getObjectName(), getMBeanAttributeInfo().getName());
              if (accbean != null) {
                MBeanNode mbeanNode = dataControlDef.findMBeanNodeByDisplayName(parentStructureDef.getDisplayName());
                if (mbeanNode != null) {
                  // Keyed by attribute name, so the node's value map holds the same object the
                  // structure is built from.
                  mbeanNode.getValueMap().put(getMBeanAttributeInfo().getName(), accbean);
                }
                if (clz.getName().equals(XmlHandler.class.getName())) {
                  XmlType xmlType = null;
                  if (attributeMetadata != null) {
                    xmlType = attributeMetadata.getXmlType();
                  }
                  // Without xml type metadata the handler is given a null key, schema and type
                  // info.
                  XmlHandler xmlData = xmlType == null ? new XmlHandler(qualifiedName, (String)accbean, null, null, null) : 
                    new XmlHandler(qualifiedName, (String)accbean, xmlType.getKey(), xmlType.getXsd(), xmlType.getXmlTypeInfo());
                  // The rows of an xml value are always a list, so this accessor is a collection.
                  setForceIsCollection(true);
                  mStructureDefinition = (StructureDef)xmlData.getStructureDefinition();
                } else if (clz.getName().equals(PatternHandler.class.getName())) {
                  // A pattern attribute with no metadata or no pattern gets no structure at all.
                  if (attributeMetadata != null && attributeMetadata.getPattern() != null) {
                    final PatternHandler patternData = new PatternHandler(qualifiedName, attributeMetadata.getPattern(), attributeMetadata.getRowSeparator(), (String)accbean);
                    
                    // A row separator of char 0, which is what an unset char field holds, leaves
                    // the flag false; any other separator forces a collection.
                    setForceIsCollection(attributeMetadata.getRowSeparator() != 0);
                    mStructureDefinition = (StructureDef)patternData.getStructureDefinition();
                  }
                } else if (CompositeData.class.isAssignableFrom(clz)) {
                  mStructureDefinition = JmxDCUtil.constructCompositeDataStructureDef(accbean, parentStructureDef.getDataControlDef(), this, getAttributeClass(), qualifiedName);
                } else if (TabularData.class.isAssignableFrom(clz)) {
                  String accessor = attributeMetadata != null ? attributeMetadata.getAccessor() : null ;
                  mStructureDefinition = JmxDCUtil.constructTabularDataStructureDef(accbean, parentStructureDef.getDataControlDef(), this, getAttributeClass(), qualifiedName, accessor);
                } else if (isCollection()) {
                  mStructureDefinition = JmxDCUtil.constructObjectNameCollectionStructureDef(accbean, parentStructureDef, this, this.getAttributeClass(), parentStructureDef.getFullName(), getMBeanAttributeInfo().getName());
                } else if (accbean instanceof ObjectName) {
                  mStructureDefinition = JmxDCUtil.constructObjectNameStructureDef((ObjectName)accbean, parentStructureDef, this, parentStructureDef.getFullName(), getMBeanAttributeInfo().getName());
                } else { 
                  mStructureDefinition = JmxDCUtil.constructJavaBeanStructureDef(clz, parentStructureDef.getDataControlDef(), this, qualifiedName);
                }
              }
            } catch (final Exception e) {
              // Failures from reading the value or building are wrapped in JboException; the guard
              // is already cleared by this point.
              throw new JboException(e);
            }
            // Only a built structure is saved on the data control definition, keyed by its own
            // full name.
            if (mStructureDefinition != null) {
              getParentMBeanStructureDef().getDataControlDef().saveStructureDef(getStructureDefinition().getFullName(),getStructureDefinition());
            }
          }
      } else if (!DCUtil.skipMetaDataLookup(clz.getName())) {
        mStructureDefinition = JmxDCUtil.constructJavaBeanStructureDef(clz, parentStructureDef.getDataControlDef(), this, qualifiedName);

      } else {
        // Classes skipped for metadata get an iterator structure named after the class, whose
        // parent is set to this accessor.
        mStructureDefinition = JmxDCUtil.constructIteratorStructureDef(clz, clz.getName());
        mStructureDefinition.setParent(this);
      }
    }
    // Null when the MBean info was missing, the value was null, or the pattern metadata was
    // absent.
    return getStructureDefinition();
  }

  public oracle.binding.meta.StructureDefinition getCollectionStructure() {
    return JmxDCUtil.getCollectionStructure(this, true);
  }

  @Override
  public AccessorDefinition getParentAccessor() {
    // Nesting is walked through the owning structure, which supplies the parent accessor.
    return getParentMBeanStructureDef().getParentAccessor();
  }

  public int getDefinitionType() {
    return 40;
  }

  public boolean isForceIsCollection() {
    return mForceIsCollection;
  }

  public void setForceIsCollection(boolean forceIsCollection) {
    mForceIsCollection = forceIsCollection;
  }

  public Class getAttributeClass() {
    return mAttributeClass;
  }

  public boolean isGoForStructure() {
    return mGoForStructure;
  }

  /**
   * Passing false before a structure exists makes getStructure return null from then on; the mixed
   * subclass clears it itself just before building.
   */
  public void setGoForStructure(boolean goForStructure) {
    mGoForStructure = goForStructure;
  }

  public void setStructureDefinition(StructureDef structureDefinition) {
    this.mStructureDefinition = structureDefinition;
  }

  public StructureDef getStructureDefinition() {
    return mStructureDefinition;
  }
}

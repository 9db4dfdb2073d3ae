package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.adf.model.adapter.dataformat.AttributeDef;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.MethodReturnDef;
import oracle.adf.model.adapter.dataformat.ParamDef;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.binding.DCUtil;
import oracle.adf.model.utils.SimpleStringBuffer;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.dataformat.ObjectNameHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.PatternHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.XmlHandler;
import oracle.adfinternal.model.adapter.jmx.resource.Messages;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.jbo.common.JBOClass;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.domain.DataCreationException;

/**
 * Data control structure definition passed to the UI layer when binding the input parameters
 * or return values.
 * This def will be created either for a Jmx bean or for any structures
 * or collections within it. Its attributes, accessors and operations are
 * loaded lazily from the MBeanInfo of the bean.
 */
public class MBeanStructureDef extends StructureDef {
    public static final String ATTRIBUTE_PROPERTY_UNITS = "_units";
    private static final String VOID = "void";

    private boolean mNotInited = true;
    private AccessorDefinition mParentAccDef;
    private ObjectName mObjectName;
    private String mDisplayName = null;
    private JmxDataControlDef mJmxDCDef;

    private static final ADFLogger mLogger = ADFLogger.createADFLogger(MBeanStructureDef.class);

    /**
     * Construct a data control structure def for a Mbean
     * @param displayName
     * @param name
     * @param jmxDCDef
     * @param parent
     * @param objectName
     */
    public MBeanStructureDef(String displayName, String name,
                             JmxDataControlDef jmxDCDef, Definition parent,
                             ObjectName objectName) {
        super(name, parent);
        mDisplayName = displayName;
        mObjectName  = objectName;

        // Mbean structureDef's without an external objectname get their
        // definitions through constructor injection and thus are already 'inited'.
        // We don't want to do do an attempt to init these structureDef for
        // example ObjectName based types.
        if (mObjectName == null) {
            mNotInited = false;
        }
        mJmxDCDef  = jmxDCDef;
    }

    public void refresh() {
      if (getObjectName() != null) {
        mNotInited = true;    
      }
    }

    @Override
    public DefinitionContainer getAttributeDefinitions() {
        if (mNotInited) {
            loadMBean();
        }
        return super.getAttributeDefinitions();
    }
    
    @Override
    public DefinitionContainer getOperationDefinitions() {
        if (mNotInited) {
            loadMBean();
        }
        return super.getOperationDefinitions();
    }
    
    @Override
    public DefinitionContainer getAccessorDefinitions() {
        if (mNotInited) {
            loadMBean();
        }
        return super.getAccessorDefinitions();
    }

    /**
     * Set a parent accessor for this def.  Used to look back from
     * nested data back to the data control level.
     * @param parentAccDef
     */
    public void setParentAccessor(AccessorDefinition parentAccDef) {
      mParentAccDef = parentAccDef;
    }


    public AccessorDefinition getParentAccessor() {
      return mParentAccDef;
    }

    /**
     * Load up attributes, operations and accessors for this mbean
     */
    void loadMBean() {
        try {
            // Clear down any junk from the past
            clearMetadata();

            // Set flag to indicate we've initialised this structure def
            mNotInited = false;

            // Obtain the mbean server connection
            MBeanServerConnection conn = mJmxDCDef.getDefaultconnection();
            
            if (conn != null) {
                // Obtain the MBeanInfo
                MBeanInfo info = mJmxDCDef.findLatestMBeanInfoAndCache(getObjectName());

                // If the MBeanInfo was found, continue on building this
                // MBeanStructureDef.                                
                if (info != null) {
                    // Add collections, beans, tabulars, etc...
                    addAccessors(info);
                    // Add all operations of this MBean
                    addOperations(info);
                    
                    addMBeanAccessors();
                    addMBeanOperations();
                }
            }
        } catch (Exception e) {
            mLogger.severe("Exception attempting to call loadMBean()", e);
        }
    }

    /**
     * Get any primary keys attributes for this mbean
     * @param attrInfoArr
     * @return the primary key attribute names, or null if there are none
     */
    private List<String> getPrimaryKeyAttributeNames(MBeanAttributeInfo[] attrInfoArr) {
        ArrayList<String> elems = null;
        MBeanAttributeInfo primaryKeyString = null;

        // Look for the special extended attribute PrimaryKeyString
        for (MBeanAttributeInfo attrInfo : attrInfoArr) {
            if ("PrimaryKeyString".equals(attrInfo.getName())) {
                primaryKeyString = attrInfo;
                break;
            }
        }

        // If we didn't find this attribute, bail
        if (primaryKeyString == null) {
            return elems;
        }

        // Extended attribute PrimaryKeyString found,
        // figure out its value
        try {
            Object obj =
                JmxUtil.getMBeanAttribute(mJmxDCDef, mDisplayName, getObjectName(),
                                          "PrimaryKeyString");

            if (obj == null) {
                throw new RuntimeException(Messages.getString(Messages.PRIMARY_KEY_STRING_IS_NULL));
            }

            elems = new ArrayList<String>();
            StringTokenizer strTok = new StringTokenizer((String)obj, ",");

            // Add each 'like' key
            while (strTok.hasMoreTokens()) {
                elems.add(strTok.nextToken());
            }
        } catch (Exception e) {
            if (mLogger.isSevere())
                mLogger.severe("Exception attempting to get attribute PrimaryKeyString", e);
        }

        return elems;
    }

    /**
     * Add accessors to this mbean
     * @param info
     */
    private void addAccessors(MBeanInfo info) {
        ArrayList attributeDefs  = (ArrayList)super.getAttributeDefinitions();
        ArrayList accessorDefs   = (ArrayList)super.getAccessorDefinitions();

        for (MBeanAttributeInfo attr : info.getAttributes()) {
            // Attributes may be hidden, skip these
            if (!JmxUtil.accept(mJmxDCDef, info, attr, mDisplayName)) {
                continue;
            }

            // The name of the attribute will be modified to be 
            // a valid java ID. The following code will return
            // the vaild ID name, as well as the type.
            String name = JboNameUtil.stripToValidName(attr.getName());

            // Find the metadata Class for the attribute.
            // If it is not found, String is used instead.
            Class clz;
            
            try {
                clz      = JBOClass.findDataClass(attr.getType());
            }
            // Don't think we want any stack for this, jus let the user know
            // about the class not able to be found.
            catch (DataCreationException dce) {
                mLogger.warning("Class not found (defaulting to Object) for Jmx bean attribute of type :" + attr.getType());
                clz = String.class;
            }

            boolean isKey = false;

            // Attribute info's may be extended by the user;
            // this object will inform us if the attribute should be treated
            // as something special like a tabular data
            MBeanAttribute mbeanAttribute = JmxDCUtil.getAttributeMetadata(mJmxDCDef, mDisplayName, attr.getName());

            // Firt handle special type cases
            if (mbeanAttribute != null) {
                /* Special Types */
                if ("objectName".equals(mbeanAttribute.getType())) {
                    MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, ObjectNameHandler.class);
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                } else if ("xml".equals(mbeanAttribute.getType())) {
                    MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, XmlHandler.class);
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                } else if ("pattern".equals(mbeanAttribute.getType())) {
                    MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, PatternHandler.class);
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                } else if (mbeanAttribute.getBeanType() != null && mbeanAttribute.getBeanType().getBeanClassName() != null) {
                    MBeanAccessorDefinition accDef =
                        new MBeanAccessorDefinition(this, name, attr, JBOClass.findDataClass(mbeanAttribute.getBeanType().getBeanClassName()));
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                }
            }
            /* Standard logic based on implementation: scalars: composites, arrays, tabulardata, etc */
            else {
                if ("objectName".equals(name)) {
                    MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, ObjectNameHandler.class); 
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                }
            }
            // Deal with collections, this can be either
            // one of stock JMX components like TabularData
            // or a pojo that extends the collection type
            if (DCUtil.isScalarType(clz)) {
                // This is a scalar, will be dealt with
                // at the bottom of this method
            } else if (DCUtil.isCollectionType(clz)) {
                // Add accessor def, we know this is a collection
                MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, clz);
                if (accDef.getStructure() != null) {
                    accessorDefs.add(accDef);                
                }

                // Get all mixed types
                ArrayList<MBeanNode> mbeanNodeList = getMBeanNodeCollection(attr);
                if (mbeanNodeList != null) {
                  for (MBeanNode node : mbeanNodeList) {
                    MBeanMixedAccessorDefinition mixedAccDef = new MBeanMixedAccessorDefinition(this, name, attr, clz, node.getDisplayName(), node.getObjectName());
                    if (mixedAccDef.getStructure() != null) {
                        accessorDefs.add(mixedAccDef);                
                    }
                  }
                }                
                continue;
            } else if (!attr.getName().equals("ObjectName")) {
                /* Standard Types */
                String pack = null;
                if (clz != null && clz.getPackage() != null) {
                    pack = clz.getPackage().getName();
                } 
                if (((pack != null) && (pack.startsWith("javax.management") || pack.startsWith("oracle.as.management"))) ||
                    !DCUtil.skipMetaDataLookup(clz.getName()) ||
                    ObjectName.class.getName().equals(clz.getName()) ||
                    CompositeData.class.getName().equals(clz.getName()) ||
                    TabularData.class.getName().equals(clz.getName())) {
                    MBeanAccessorDefinition accDef = new MBeanAccessorDefinition(this, name, attr, clz);
                    if (accDef.getStructure() != null) {
                        accessorDefs.add(accDef);
                        continue;
                    }
                }
            }

            // All other leaf types become plain attributes
            MBeanAttributeDefinition def =
                new MBeanAttributeDefinition(this, name, attr, isKey);

            attributeDefs.add(def);            
        }
        
        MBeanPrimaryAttribute attrDef = new MBeanPrimaryAttribute(this);
        attributeDefs.add(attrDef);

    }

    private ArrayList<MBeanNode> getMBeanNodeCollection(MBeanAttributeInfo attrInfo) {
        MBeanNode mbeanNode = mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName);
        MBeanAttribute attributeMetadata = null;
        
        if (mbeanNode != null) {
            attributeMetadata = mbeanNode.getMAttributeMetadataMap().get(attrInfo.getName());
            if (attributeMetadata != null) {
                return attributeMetadata.getBeanNodeCollection();
            }
        }
        
        return null;
    }


    private void addMBeanAccessors() throws Exception {
      if (mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName) == null) {
        return;
      }
      ArrayList accs = (ArrayList)super.getAccessorDefinitions();
      for (MBeanNode node : mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName).getMBeanAccessorList()) {
          MBeanAttributeInfo attr =
            new MBeanAttributeInfo(node.getDisplayName(), ObjectName.class.getName(), node.getDisplayName(), true, true,
                               false);

          MBeanAccessorDefinition accDef =
              new MBeanAccessorDefinition(this, node.getDisplayName(), attr, ObjectName.class);

            if (accDef.isGoForStructure()) {
                if (accDef.getStructureDefinition() == null) {
                    accDef.setGoForStructure(false);                    

                    // Special case for objectName collection
                    // The method below is will create our structureDef
                    accDef.setStructureDefinition(JmxDCUtil.constructObjectNameStructureDef(node.getObjectName(), accDef.getParentMBeanStructureDef(),
                                                                         accDef, getFullName(),
                                                                         accDef.getMBeanAttributeInfo().getName()));

                    if (accDef.getStructureDefinition() != null) {
                        accDef.getParentMBeanStructureDef().getDataControlDef().saveStructureDef(accDef.getStructureDefinition().getFullName(),
                                                                                                 accDef.getStructureDefinition());
                        accs.add(accDef);                    
                    }
                }
            }
        }
    }

    private void addMBeanOperations() {
      if (mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName) == null) {
        return;
      }
      ArrayList ops = (ArrayList)super.getOperationDefinitions();
      for (MBeanNode node : mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName).getMBeanOperationList()) {
        MethodDef mbeanMethodDef =
          new MethodDef(node.getDisplayName(), this); 
        if (mbeanMethodDef != null) {
          
          // Add any operation parameters
          for (String name : node.getParameterMap().keySet()) {
            Param param = node.getParameterMap().get(name);
            if (param != null) {
              JmxOperationParameterDef paramDef =
              new JmxOperationParameterDef(param.getName(), param.getType(), mbeanMethodDef, false, param.getDefaultValue());
            
              mbeanMethodDef.addParameter(paramDef);
            }
          }
          
          // Add any service operation parameters
          for (String name : node.getServiceMBean() == null ? new ArrayList<String>() : node.getServiceMBean().getParameterMap().keySet()) {
            Param param = node.getServiceMBean().getParameterMap().get(name);
            if (param != null) {
              JmxOperationParameterDef paramDef =
              new JmxOperationParameterDef(param.getName(), param.getType(), mbeanMethodDef, false, param.getDefaultValue());

              mbeanMethodDef.addParameter(paramDef);
            }
          }
            
          String qualifiedName =
              new SimpleStringBuffer(50).append(getFullName()).append(".").append(node.getDisplayName()).toString();
            
          // The operation returns a collection of the node's MBeans
          MBeanStructureDef mbeanStruct = new MBeanStructureDef(node.getDisplayName(), qualifiedName,
                                         mJmxDCDef,
                                         mbeanMethodDef, node.getObjectName());
          MethodReturnDef retDef =
              new MethodReturnDef(node.getDisplayName(), mbeanStruct,
                                  mbeanMethodDef, true);

          mbeanStruct.setParent(retDef);
          mbeanStruct.setParentAccessor(retDef);

          mbeanMethodDef.setReturnType(retDef);
          retDef.setCollectionStructure(JmxDCUtil.getCollectionStructure(retDef, (node.getObjectNamePatternStr() != null)));
  
          fixupMethodReturnStructureDefAccessors(retDef, mbeanStruct);
          ops.add(mbeanMethodDef);            

          mJmxDCDef.saveStructureDef(mbeanStruct.getFullName(), mbeanStruct);
        }
      }
    }
    
    private String nullIfVoid(String type) {
        return VOID.equals(type) ? null : type;
    }

    /**
     * Add operations to this mbean
     * @param info
     */
    private void addOperations(MBeanInfo info) throws Exception {
        ArrayList ops = (ArrayList)super.getOperationDefinitions();
        // Use super call to ensure we don't cause a recursive call
        // to init this structureDef with the below addOperation call
        for (MBeanOperationInfo oprn : info.getOperations()) {
            // Operations may be hidden, skip these
            if (!JmxUtil.accept(mJmxDCDef, info, oprn, mDisplayName)) {
                continue;
            }

            MethodDef mbeanOpMethodDef =
                new MethodDef(oprn.getName(), this, nullIfVoid(oprn.getReturnType()));

            mbeanOpMethodDef.setBindPath(this.getFullName());

            if (mbeanOpMethodDef != null) {
                // Add operation parameters, return types, etc...
                setMBeanOpParams(oprn, mbeanOpMethodDef);
                if (oprn.getReturnType() != null) {
                    setMBeanOpReturnType(oprn, mbeanOpMethodDef, null);
                }
                ops.add(mbeanOpMethodDef);
                
                // Add any mixed instances
                if (oprn.getReturnType() != null) {
                  MBeanOperationMetadata opMetadata = JmxDCUtil.getOperationMetadata(mJmxDCDef, mDisplayName, oprn.getName());
                  if (opMetadata != null) {
                      ArrayList<MBeanNode> mbeanNodeList = opMetadata.getBeanNodeCollection();
                      if (mbeanNodeList != null) {
                        for (MBeanNode node : mbeanNodeList) {
                          String type = node.getObjectName().getKeyProperty("type");
                          MethodDef opMethodDef = 
                            new MethodDef(oprn.getName() + type, this, oprn.getReturnType());
                          opMethodDef.setBindPath(this.getFullName());
                          setMBeanOpParams(oprn, opMethodDef);
                          if (oprn.getReturnType() != null) {
                              setMBeanOpReturnType(oprn, opMethodDef, node);
                          }
                          ops.add(opMethodDef);
                        }
                      }
                  }
                }
            }
        }
    }

    /**
     * Add parameters to the mmbean operation
     * @param op
     * @param mbeanOpMethodDef
     */
    private void setMBeanOpParams(MBeanOperationInfo op,
                                  MethodDef mbeanOpMethodDef) {
        // Add mbean parameters if any
        for (MBeanParameterInfo param : op.getSignature()) {
            String strCurParamName = param.getName();
            String strValidParamName =
                JboNameUtil.stripToValidName(strCurParamName);

            ParamDef paramDef = new ParamDef(strValidParamName, param.getType(),
                                             mbeanOpMethodDef, false);
            if (paramDef != null) {
                mbeanOpMethodDef.addParameter(paramDef);
            }
        }
    }

    /**
     * Add  return type to the mbean operation
     * @param oprn
     * @param mbeanOpMethodDef
     * @param opMetadataCollectionNode
     */
    private void setMBeanOpReturnType(MBeanOperationInfo oprn,
                                      MethodDef mbeanOpMethodDef, MBeanNode opMetadataCollectionNode) throws Exception {
        Class type = null;
        Class clz = null;
        StructureDef structDef = null;

        try {
            type =
                    JBOClass.findDataClass(oprn.getReturnType());
        // Don't think we want any stack for this, just let the user know
        // about the class not able to be found.
        } catch (DataCreationException dce) {
            if (mLogger.isWarning())
                mLogger.warning("Warning! Class not found (defaulting to Object) for attribute of type :" +
                                oprn.getReturnType());
            type = String.class;
        }

        MBeanOperationMetadata operationMetadata = JmxDCUtil.getOperationMetadata(mJmxDCDef,  mDisplayName, oprn.getName());
        String qualifiedName =
            new SimpleStringBuffer(50).append(getFullName()).append(".").append(oprn.getName()).toString();
            
          Object obj = null;
          if (operationMetadata != null) {
            obj = JmxDCUtil.getOperationInvokeMetadata(mJmxDCDef, mDisplayName, oprn);
            if (obj != null) {
              MBeanNode mbeanNode = mJmxDCDef.findMBeanNodeByDisplayName(mDisplayName);
              if (mbeanNode != null) {
                mbeanNode.getValueMap().put(oprn.getName(), obj);
              }

              type = obj.getClass();
              clz = JmxDCUtil.getComponentType(type);
              
            }
            if ("objectName".equals(operationMetadata.getType())) {
              type = ObjectNameHandler.class;
            } else if ("xml".equals(operationMetadata.getType())) {
              type = XmlHandler.class;
            } else if ("pattern".equals(operationMetadata.getType())) {
              type = PatternHandler.class;
            } else if (operationMetadata.getBeanType() != null && operationMetadata.getBeanType().getBeanClassName() != null) { 
              type = JBOClass.findDataClass(operationMetadata.getBeanType().getBeanClassName());
            }  
          } else if (DCUtil.isScalarType(type) || JmxDCUtil.isScalarCollection(type)) {
              if (JmxDCUtil.isScalarCollection(type)) {
                  String typeName =
                      type.getComponentType().getName();

                  String elementName = "element";
                  
                  mbeanOpMethodDef.setReturnType(typeName, elementName, typeName);
                  return;
              }
          }

          clz = JmxDCUtil.getComponentType(type);
          
          String pack = null;
          if (clz != null && clz.getPackage() != null) {
              pack = clz.getPackage().getName();
          } else {
              return;
          }

        boolean defaultToJavaBean = false;
        boolean forceIsCollection = false;
        
        if (obj != null) {
            if (CompositeData.class.isAssignableFrom(clz)) {
                forceIsCollection = JmxDCUtil.isCollection(obj, type);
                structDef =
                        JmxDCUtil.constructCompositeDataStructureDef(obj, mJmxDCDef,
                                                                     null, type,
                                                                     qualifiedName);
                                    
            } else if (TabularData.class.isAssignableFrom(clz)) {
                structDef =
                        JmxDCUtil.constructTabularDataStructureDef(obj, mJmxDCDef,
                                                                   null,
                                                                   type,
                                                                   qualifiedName, 
                                                                   operationMetadata.getAccessor());               
            } else if (ObjectName.class.isAssignableFrom(clz) && operationMetadata != null && operationMetadata.getBeanNodeCollection().isEmpty() == false) {
                // A given mixed type node restricts the structure to that node's
                // object name; otherwise the invoked result is used.
                if (JmxDCUtil.isCollection(type)) {
                  if (opMetadataCollectionNode == null) {
                    structDef = JmxDCUtil.constructObjectNameCollectionStructureDef(obj, this, null, type,
                                                                                    qualifiedName, operationMetadata.getBeanNodeCollection().get(0).getDisplayName());     
                  } else {
                    structDef = JmxDCUtil.constructObjectNameCollectionStructureDef(new Object[] {opMetadataCollectionNode.getObjectName()}, this, null, type,
                                                                                    qualifiedName, opMetadataCollectionNode.getDisplayName());                        
                  }
                } else {
                  structDef = JmxDCUtil.constructObjectNameStructureDef((ObjectName)obj, this, null, qualifiedName, operationMetadata.getBeanNodeCollection().get(0).getDisplayName());    
                }
            } else if (clz.getName().equals(XmlHandler.class.getName())) {
              XmlHandler xmlData = (operationMetadata.getXmlType() == null) ?
                                   new XmlHandler(qualifiedName, (String)obj, null, null, null) :
                                   new XmlHandler(qualifiedName, (String)obj, operationMetadata.getXmlType().getKey(),
                                        operationMetadata.getXmlType().getXsd(), operationMetadata.getXmlType().getXmlTypeInfo());
              forceIsCollection = true;
              structDef = (StructureDef)xmlData.getStructureDefinition();
            } else if (clz.getName().equals(PatternHandler.class.getName())) {
              PatternHandler patternData =  new PatternHandler(qualifiedName, operationMetadata.getPattern(), operationMetadata.getRowSeparator(), (String)obj);
              forceIsCollection = operationMetadata.getRowSeparator() != '\u0000';
              structDef = (StructureDef)patternData.getStructureDefinition();
            }
            defaultToJavaBean = (structDef == null);            
        } else if (!DCUtil.skipMetaDataLookup(clz.getName())) {
          // Standard types that are not JavaBeans types: DCUtil.isScalarType or other stock types
          defaultToJavaBean = true;
        } else if (!DCUtil.isScalarType(type) &&  
                   (!pack.startsWith("javax.management") && !pack.startsWith("oracle.as.management"))) {
                structDef = JmxDCUtil.constructIteratorStructureDef(clz, clz.getName());
        }

        if (structDef == null) {
          if (defaultToJavaBean == false && DCUtil.isScalarType(type)) {
            structDef = new StructureDef(oprn.getReturnType());
            structDef.addAttribute(new AttributeDef("value", structDef, oprn.getReturnType(), true, false));            
          }
          if (structDef == null) {
            structDef =
                    JmxDCUtil.constructJavaBeanStructureDef(clz, mJmxDCDef,
                                                            null,
                                                            qualifiedName);
          }
        }
     
        if (structDef != null) {
            MethodReturnDef retDef =
                new MethodReturnDef(structDef.getFullName(), structDef,
                                    mbeanOpMethodDef, JmxDCUtil.isCollection(type) || forceIsCollection);
            if (JmxDCUtil.isCollection(type) || forceIsCollection) {
                retDef.setCollectionStructure(JmxDCUtil.getCollectionStructure(retDef, false));         
            }
            structDef.setParent(retDef);

            // Setting parent accsesor if this is
            // a mbean structureDef
            if (structDef instanceof MBeanStructureDef) {
                ((MBeanStructureDef)structDef).setParentAccessor(retDef);
            }

            mbeanOpMethodDef.setReturnType(retDef);
            fixupMethodReturnStructureDefAccessors(retDef, structDef);
            
            mJmxDCDef.saveStructureDef(structDef.getFullName(), structDef);
        }

    }

  /**
   * This method is used to handle the mbean accessor def
   * fixups. Default handling delegates to JmxDCUtil to set
   * the parent accessors of the returned structure.
   * @param retDef
   * @param structDef
   */
  protected void fixupMethodReturnStructureDefAccessors(MethodReturnDef retDef, StructureDef structDef) {
    JmxDCUtil.fixupParentAccessor(mJmxDCDef, retDef, structDef);
  }


    public JmxDataControlDef getDataControlDef() {
        return mJmxDCDef;
    }

    public ObjectName getObjectName() {
        return mObjectName;
    }

    public JmxDataControlDef getJmxDatacontrolDef() {
        return mJmxDCDef;
    }

  public String getDisplayName() {
    return mDisplayName;
  }
}

package oracle.adfinternal.model.adapter.jmx;

import java.beans.Beans;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.adf.model.adapter.AbstractDefinition;
import oracle.adf.model.adapter.DTContext;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.connection.jmx.JMXConnection;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.meta.BeanType;
import oracle.adfinternal.model.adapter.jmx.meta.DesigntimeMBeanServerConnectionInfo;
import oracle.adfinternal.model.adapter.jmx.meta.JmxDataControlStructureDef;
import oracle.adfinternal.model.adapter.jmx.meta.JmxUtil;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanAttribute;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanOperationMetadata;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanServerConnectionInfo;
import oracle.adfinternal.model.adapter.jmx.meta.MetadataLifecycle;
import oracle.adfinternal.model.adapter.jmx.meta.Param;
import oracle.adfinternal.model.adapter.jmx.meta.ServiceMBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.XmlType;
import oracle.adfinternal.model.adapter.jmx.resource.Messages;
import oracle.binding.DataControl;
import oracle.binding.meta.StructureDefinition;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JmxDataControlDef extends AbstractDefinition
  {
    @Override
    public boolean isSupported(String flag)
    {
      if ("_SupportsFindMode".equals(flag) ||
          "_SupportsRangeSize".equals(flag) ||
          "_SupportsSearching".equals(flag) ||
          "_SupportsTransaction".equals(flag) ||
          "_SupportsUpdates".equals(flag))
        return true;
      return super.isSupported(flag);
    }
    
    public boolean usePersistedStructure()
    {
      return false;
    }
    
    public int getCachingMode()
    {
      return 1;
    }
  
    public Node getMetadata()
    {
      XMLDocument xDoc = new XMLDocument();
      Element metadata = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "JMXDCProperties");
      // Force xmlns attrbute on top level element.
      metadata.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://xmlns.oracle.com/adfm/adapter/jmx");
      
      // Add any connection info
      addConnectionInfoToDefinition(xDoc, metadata);
      
      // Add any jmx mbean metadata
      addMBeanMetadataToDefinition(xDoc, metadata);

      return metadata;
    }  
    
    private void addMBeanMetadataToDefinition(XMLDocument xDoc, Element metadata)
    {
      for (Iterator<String> mbeanDisplayNames = mDisplayNameToNodeMap.keySet().iterator(); mbeanDisplayNames.hasNext();)
      {
        String mbeanDisplayName = mbeanDisplayNames.next();
        String mbeanCanonicalName = mDisplayNameToObjectNameStringMap.get(mbeanDisplayName);
        MBeanNode mbeanNode = findMBeanNodeByDisplayName(mbeanDisplayName);
        if (mbeanCanonicalName == null && mbeanNode != null)
          mbeanCanonicalName = mbeanNode.getMObjectNameDcxStr();
        Element mbeanElem = createAndAddMBeanMetadataToDefintion(xDoc, metadata, mbeanDisplayName, mbeanCanonicalName);
        if (mbeanElem != null)
        {
          createAndAddParamsMetadataToDefinition(xDoc, mbeanElem, mbeanNode);
          createAndAddUpdatableOperationsMetadataToDefintion(xDoc, mbeanElem, mbeanNode);
        }
      }
    }
    
    private void createAndAddParamsMetadataToDefinition(XMLDocument xDoc, Element mbeanElem, MBeanNode mbeanNode)
    {
      // Add any parameters to the MBean metadata
      if ((null == mbeanNode) || (0 == mbeanNode.getParameterMap().size()))
        return;
      HashMap<String, Param> mbeanParamMap = mbeanNode.getParameterMap();
      String strParamName;
      Param paramObject;
      for (Iterator<String> iParams = mbeanParamMap.keySet().iterator(); iParams.hasNext();)
      {
        strParamName = iParams.next();
        paramObject = mbeanParamMap.get(strParamName);

        Element curParam = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "Param");
        if (curParam != null)
        {
          curParam.setAttribute("name", strParamName);
          curParam.setAttribute("type", paramObject.getType());
          if (paramObject.getDefaultValue() != null)
            curParam.setAttribute("defaultValue", paramObject.getDefaultValue());
          mbeanElem.appendChild(curParam);
        }
      }
    }
    
    private void createAndAddUpdatableOperationsMetadataToDefintion(XMLDocument xDoc, Element mbeanElem, MBeanNode mbeanNode)
    {
      if ( (null == mbeanNode) || (0 == mbeanNode.getUpdatableOperationNames().size()))
        return;
      else
      {
        // Create XML for the updatable operation names
        Element updatableOp = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "UpdatableOperations");
        if (null == updatableOp)
          return;

        mbeanElem.appendChild(updatableOp);

        ArrayList<String> updatableOpNames = mbeanNode.getUpdatableOperationNames();
        String strCurUpdatableOpName = null;
        for (int i = 0; i < updatableOpNames.size(); i++)
        {
          strCurUpdatableOpName = updatableOpNames.get(i);
          Element curUpdatableOp = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "Operation");
          if (curUpdatableOp != null)
            curUpdatableOp.setAttribute("name", strCurUpdatableOpName);
          updatableOp.appendChild(curUpdatableOp);
        }
      }
    }

    private Element createAndAddMBeanMetadataToDefintion(XMLDocument xDoc, Element metadata, String mbeanDisplayName, String mbeanCanonicalName)
    {
        Element mbeanElem = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "JMXBean");
        if (mbeanElem != null)
        {
          mbeanElem.setAttribute("displayName", mbeanDisplayName);
          mbeanElem.setAttribute("objectName", mbeanCanonicalName);          
          metadata.appendChild(mbeanElem);
        }
        return mbeanElem;
    }

    private void addConnectionInfoToDefinition(XMLDocument xDoc, Element metadata)
    {
      if (mConnectionInfo != null)
      {
        Element serverConnElem = xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "MBeanServerConnection");
        if (serverConnElem != null)
        {
          serverConnElem.setAttribute("connectionName", mConnectionInfo.getConnectionName());
          metadata.appendChild(serverConnElem);
        }
      }
      if (mDtConnectionInfo != null)
      {
        Element elem =
          xDoc.createElementNS("http://xmlns.oracle.com/adfm/adapter/jmx", "DTMBeanServerConnection");
        if (elem != null)
        {
          elem.setAttribute("serviceUrl", mDtConnectionInfo.getMServiceUrl());
          if (mDtConnectionInfo.getProvider() != null)
            elem.setAttribute("provider", mDtConnectionInfo.getProvider());
          if (mDtConnectionInfo.getUser() != null)
            elem.setAttribute("user", mDtConnectionInfo.getUser());
          if (mDtConnectionInfo.getPassword() != null)
            elem.setAttribute("pwd", mDtConnectionInfo.getPassword());
          if (!mDtConnectionInfo.useAtRuntime())
            elem.setAttribute("useAtRuntime", "false");
          metadata.appendChild(elem);
        }
      }
    }
  
    public StructureDefinition getStructure()
    {
      if (mJmxDCStructDef == null)
      {
        mJmxDCStructDef = new JmxDataControlStructureDef("query", this);
      }
      return mJmxDCStructDef;
    }
  
    String loadAttribute(Node elem, String name)
    {
      String value = null;
      if (elem.getAttributes() != null)
      {
        if (elem.getAttributes().getNamedItem(name) != null)
          value = elem.getAttributes().getNamedItem(name).getNodeValue();
      }
      return value;
    }
  
    public void loadFromMetadata(Node node, Map params)
    {
      _nodeMetadata = node;
      if (node.getParentNode() != null)
        mDCName = getAttrValue(node.getParentNode().getAttributes(), "id");
      Node dcPropertiesNode = node.getFirstChild();
      if (dcPropertiesNode != null)
      {
          loadDCProperties(dcPropertiesNode);
          loadStructureDefinition(dcPropertiesNode);
      }
    }
  
    public DataControl createDataControl()
    {
      if (mJmxDC == null)
        mJmxDC = new JmxDataControl(this);
      return mJmxDC;
    }
  
    public String getDCName()
    {
      return mDCName;
    }

    /**
     * Returns the full name of the adapter type, in this case
     * the class name of JmxDataControl.
     */
    public String getAdapterType()
    {
      return JmxDataControl.class.getName();
    }
    
    /**
     * Returns a saved DCStructure via the names passed as arguments.
     * @param fullName full path of the structure needing to be found
     * @return StructureDef (if found)
     */
    public StructureDef findStructureDefinition(String fullName)
    {
      return mStructureDefMap.get(fullName);
    }

    /**
     * Caches a DCStructuredef with the fullName as a key.
     * @param fullName full path of the structure
     * @param dcDef structure to cache
     */
    public void saveStructureDef(String fullName, StructureDef dcDef)
    {
      mStructureDefMap.put(fullName, dcDef);
    }

    /**
     * Returns a saved DCStructure via the names passed as arguments.
     * @param fullName full path of the structure needing to be found
     * @return StructureDef (if found)
     */
    public StructureDef findJavaBeanStructureDefinition(String fullName)
    {
      return mJavaBeanStructureDefMap.get(fullName);
    }

    /**
     * Caches a DCStructuredef with the fullName as a key.
     * @param fullName full path of the structure
     * @param dcDef structure to cache
     */
    public void saveJavaBeanStructureDef(String fullName, StructureDef dcDef)
    {
      mJavaBeanStructureDefMap.put(fullName, dcDef);
    }

    public String getFactoryClassName()
    {
      return "oracle.adf.model.adapter.DataControlFactoryImpl";
    }

    public void refreshStructure(boolean isNewConnection)
    {
      clearMetadataCaches();
      loadFromMetadata(_nodeMetadata, new HashMap());
      ((JmxDataControlStructureDef)getStructure()).refresh(isNewConnection);
    }
    
    public void clearMetadataCaches()
    {
      // Clear all of the metadata caches and the info about found services
      deepClearMetadataCache(mObjectNameStringToNodeMap);
      mDisplayNameToNodeMap.clear();
      mDisplayNameToObjectNameStringMap.clear();
      mParameterMap.clear();
      getServiceObjectNameMap().clear();
      mMBeanInfoCache.clear();
      mStructureDefMap.clear();
      mJavaBeanStructureDefMap.clear();
    }
    
    private void deepClearMetadataCache(HashMap hMap)
    {
      if (null == hMap)
        return;

      Iterator values = hMap.values().iterator();
      Object curValueObject = null;
      while (values.hasNext())
      {
        curValueObject = values.next();
        if (curValueObject != null)
        {
          if (MetadataLifecycle.class.isAssignableFrom(curValueObject.getClass()))
            ((MetadataLifecycle)curValueObject).clearMetadata();
        }
      }

      hMap.clear();
    }
    
    public boolean isAutoCommit()
    {
      return mAutoCommit;
    }
  
    public DesigntimeMBeanServerConnectionInfo createDTMBeanServerConnection(String serviceUrl, String provider, String user, String pwd, String useAtRuntime)
    {
      DesigntimeMBeanServerConnectionInfo connection = new DesigntimeMBeanServerConnectionInfo();
      connection.setServiceUrl(serviceUrl);
      connection.setProvider(provider);
      connection.setUser(user);
      connection.setPassword(pwd);
      
      // default value equals true
      if (useAtRuntime != null && useAtRuntime.equals("false"))
        connection.setUseAtRuntime(false);
      
      mDtConnectionInfo = connection;
      
      return connection;
    }
    
    public void removeDTMBeanServerConnection()
    {
      mDtConnectionInfo = null;
    }
  
    public oracle.adfinternal.model.adapter.jmx.meta.MBeanServerConnectionInfo createMBeanServerConnection(String connectionName)
    {
      MBeanServerConnectionInfo connection = new MBeanServerConnectionInfo();
      connection.setConnectionName(connectionName);
      mConnectionInfo = connection;
      return connection;
    }
    
    public void removeMBeanServerConnection()
    {
      mConnectionInfo = null;
    }

    public void createJMXBean(String displayName, String objectNameStr)
    {
      JmxUtil.addMBean(this, displayName, objectNameStr, null, JmxConstants.DEFAULT_VISIBILITY);
      mDisplayNameToObjectNameStringMap.put(displayName, objectNameStr);
    }

    public String findMBeanObjectNameStringByDisplayName(String strDisplayName)
    { 
      return mDisplayNameToObjectNameStringMap.get(strDisplayName);
    }

    public MBeanNode createMBeanNode(String displayName, String objectNamePatternStr, ObjectName objectName)
    {
      return createMBeanNode(displayName, objectNamePatternStr, objectNamePatternStr, objectName);
    }
    
    public MBeanNode createMBeanNode(String displayName, String objectNameDcxStr, String objectNamePatternStr, ObjectName objectName)
    {
      // Try to find the node by cached object name string
      MBeanNode node = mObjectNameStringToNodeMap.get(objectName.getCanonicalName());
      if (node == null)
      {
        // Try to find the node by cached display name
        node = findMBeanNodeByDisplayName(displayName);
        if ((node == null) || !node.getObjectName().equals(objectName))
        {
          node = new MBeanNode();
          if (node != null)
          {
            node.setDisplayName(displayName);
            node.setObjectNamePatternStr(objectNamePatternStr);
            node.setObjectName(objectName);
            node.setMObjectNameDcxStr(objectNameDcxStr);
            mObjectNameStringToNodeMap.put(objectName.getCanonicalName(), node);
            mDisplayNameToNodeMap.put(displayName, node);
          }
        }
      }
      return node;
    }

    public Param createParam(String displayName, String name, String type, String defaultValue)
    {
      MBeanNode mbeanNode = findMBeanNodeByDisplayName(displayName);
      if (mbeanNode != null)
        return createParam(mbeanNode.getParameterMap(), name, type, defaultValue);
      else
        return null;
    }

    public String createUpdatableOperation(String displayName, String strOperationName)
    {
      MBeanNode mbeanNode = findMBeanNodeByDisplayName(displayName);
      if (mbeanNode != null)
      {
        ArrayList<String> updatableOperations = mbeanNode.getUpdatableOperationNames();
        if ((strOperationName != null) && (!updatableOperations.contains(strOperationName)))
          updatableOperations.add(strOperationName);
      }
      return null;
    }

    public Param createParam(HashMap<String, Param> map, String name, String type, String defaultValue)
    {
      Param param = new Param();
      if (param != null)
      {
        param.setName(name);
        param.setType(type);
        param.setDefaultValue(defaultValue);
        map.put(name, param);
      }
      return param;
    }

    public String getRootpathAppendedName(String key)
    {
      String rootpath = getRootStructureName();
      if (isDCXRootpathInDefinition() == false)
        return key;
      if (key.indexOf(rootpath)==-1)
        return rootpath + "." + key;
      return key;
    }

    public boolean isDCXRootpathInDefinition()
    {
      String rootpath = getRootStructureName();
      if (rootpath.equals(JmxDataControl.class.getSimpleName()) || rootpath.equals("adfmeta.oracle.sysman.emai.adf.JmxDataControl"))
        return false;
      else
        return true;
    }
    
    MBeanAttribute createMBeanAttribute(HashMap<String, MBeanAttribute> map,
                                       String name,
                                       String type,
                                       String accessor,
                                       String pattern,
                                       String rowSeparator)
    {
      MBeanAttribute mbeanAttribute = new MBeanAttribute();
      if (mbeanAttribute != null)
      {
         mbeanAttribute.setName(name);
         mbeanAttribute.setType(type);
         mbeanAttribute.setAccessor(accessor);
         mbeanAttribute.setPattern(pattern);
         mbeanAttribute.setRowSeparator((rowSeparator != null) ? rowSeparator.charAt(0) : '\u0000');
         map.put(name, mbeanAttribute);
      }
      return mbeanAttribute;
    }

    MBeanOperationMetadata createMBeanOperation(HashMap<String, MBeanOperationMetadata> map,
                                               String name,
                                               String type,
                                               String accessor,
                                               String pattern,
                                               String rowSeparator,
                                               ArrayList<String> values)
   {
     MBeanOperationMetadata mbeanOperation = new MBeanOperationMetadata();
     if (mbeanOperation != null)
     {
       mbeanOperation.setName(name);
       mbeanOperation.setType(type);
       mbeanOperation.setAccessor(accessor);
       mbeanOperation.setPattern(pattern);
       mbeanOperation.setRowSeparator((rowSeparator != null) ? rowSeparator.charAt(0) : '\u0000');
       mbeanOperation.setValues(values);
       map.put(name, mbeanOperation);
     }
     return mbeanOperation;
   }
    
    void addXmlTypeInfo(ArrayList<Map<String, String>> xmlTypeInfo, 
                        String name,
                        String type,
                        String pattern,
                        String rowSeparator)
    {
      Map<String, String> info = new HashMap<String, String>();
      info.put("name",name);
      info.put("type",type);
      info.put("pattern", pattern);
      info.put("rowSeparator", rowSeparator);
      xmlTypeInfo.add(info);
    }
      
    private void loadDCProperties(Node node)
    {
      NamedNodeMap attrs = node.getAttributes();
      if (attrs != null)
      {
        String autoCommit = getAttrValue(attrs, "autoCommit");
        if (autoCommit != null)
          mAutoCommit = (autoCommit.equals("true"));
      }
        
      // Load any global parameters
      loadParams(node, mParameterMap);     
      
      // Load any connections
      loadConnections(node);
    }
    
    private void loadStructureDefinition(Node node)
    {
      loadMBeans(node);
    }
    
    private void loadConnections(Node node)
    {
      NodeList connectionList = node.getChildNodes();
      int connectionCount = connectionList.getLength();
      for (int i = 0; i < connectionCount; i++)
      {
        if (connectionList.item(i).getNodeName().equals("MBeanServerConnection"))
        { 
          loadConnection(connectionList.item(i));
        }
        else if (connectionList.item(i).getNodeName().equals("DTMBeanServerConnection"))
        {
          loadDTConnection(connectionList.item(i));
        }
      }
    }
    
    private void loadDTConnection(Node node)
    {
      NamedNodeMap attrs = node.getAttributes();
      if (attrs != null)
      {
        String serviceUrl = getAttrValue(attrs, "serviceUrl");
        if (serviceUrl != null)
        {
          String provider = getAttrValue(attrs, "provider");
          if ("".equals(provider))
            provider = null;
          String user = getAttrValue(attrs, "user");
          String pwd  = getAttrValue(attrs, "pwd");
          String useAtRuntime = getAttrValue(attrs, "useAtRuntime");
          
          // Ignore any connections if they are disabled
          if (useAtRuntime != null && useAtRuntime.equals("false"))
            return;
          
          DesigntimeMBeanServerConnectionInfo connection = createDTMBeanServerConnection(serviceUrl, provider, user, pwd, useAtRuntime);
          if (connection != null)
            loadParams(node, connection.getParamMap());
        }
      }
    }
    
    private void loadConnection(Node node)
    {
      NamedNodeMap attrs = node.getAttributes();
      if (attrs != null)
      {
        String  connectionName = getAttrValue(attrs, "connectionName");
        createMBeanServerConnection(connectionName);
      }
    }
    
    private void loadMBeans(Node node)
    {
      JmxUtil.dumpElementStructure(node);

      NodeList mbeanList = node.getChildNodes();
      Node mbeanNode = null;
      int mbeanCount = mbeanList.getLength();
      for (int i = 0; i < mbeanCount; i++)
      {
         mbeanNode = mbeanList.item(i);
         if (mbeanNode.getNodeName().equals("JMXBean"))
         {
           loadMBean(mbeanNode, null, null, false);
         }
      }   
      
    }
    
    private void loadMBean(Node mbeanNode, 
                           ArrayList<MBeanNode> mbeanNodeList, 
                           MBeanNode parentMBean, 
                           boolean accessorOrOperationMBean)
    {
      String displayName = loadAttribute(mbeanNode, "displayName");
      String objectNameDcxStr = loadAttribute(mbeanNode, "objectName");
      String objectNameStr = objectNameDcxStr;
      assert displayName != null: "display name is missing";
      assert objectNameStr != null: "object name is missing";
      
      String mbeanVisibility = loadAttribute(mbeanNode, "mbeanVisibility");
      String attributeVisibility = loadAttribute(mbeanNode, "attributeVisibility");
      String operationVisibility = loadAttribute(mbeanNode, "operationVisibility");
      if (mbeanVisibility == null) 
        mbeanVisibility = JmxConstants.DEFAULT_VISIBILITY;
      if (attributeVisibility == null)
        attributeVisibility = JmxConstants.DEFAULT_VISIBILITY;
      if (operationVisibility == null)
        operationVisibility = JmxConstants.DEFAULT_VISIBILITY;
      
      // Load any parameters for this mbean
      HashMap<String, Param> pMap = new HashMap<String, Param>();
      loadParams(mbeanNode, pMap);      
      
      // Load any service mbean information
      ServiceMBeanNode serviceMBean = loadServiceMBeanMetadata(mbeanNode);
      
      // Fix the ObjectName (may be a ObjectName pattern); look through any parameters in order
      // to find some values
      objectNameStr = JmxUtil.fixObjectName(objectNameDcxStr, pMap);
      JmxUtil.addMBean(this, displayName, objectNameDcxStr, objectNameStr, serviceMBean, mbeanVisibility);
      
      MBeanNode mbean = findMBeanNodeByDisplayName(displayName);
      if (mbean != null)
      {
        mbean.setMBeanVisibility(mbeanVisibility);
        mbean.setAttributeVisibility(attributeVisibility);
        mbean.setOperationVisibility(operationVisibility);
        mbean.setServiceMBean(serviceMBean);
        if (!accessorOrOperationMBean)
        {
          if (mbeanNodeList != null)
            mbeanNodeList.add(mbean);
          else
            mbean.setTopLevel(true);
        }
        loadParams(mbeanNode, mbean.getParameterMap());
        autoFillInParams(parentMBean, mbean, accessorOrOperationMBean);
        loadAttributeMetadata(mbeanNode, mbean);
        loadUpdatableOperations(mbeanNode, mbean);
        loadOperationMetadata(mbeanNode, mbean);
        loadAccessorOrOperationMBeanMetadata(mbeanNode, mbean);
      }
    }
    
    private void loadParams(Node node, HashMap<String, Param> map)
    {
      NodeList paramList = node.getChildNodes();
      Node paramNode = null;
      String paramName = null;
      String paramType = null;
      String paramDefaultValue = null;
      int paramCount = paramList.getLength();
      for (int i = 0; i < paramCount; i++)
      {
        paramNode = paramList.item(i);
        if ("Param".equals(paramNode.getNodeName()))
        {  
          paramName = loadAttribute(paramNode, "name");
          paramType = loadAttribute(paramNode, "type");
          paramDefaultValue = loadAttribute(paramNode, "defaultValue");
          createParam(map, paramName, paramType, paramDefaultValue);
        }
      }        
    }
    
    private ServiceMBeanNode loadServiceMBeanMetadata(Node mbeanNode)
    {
      ServiceMBeanNode serviceMBean = null;
      NodeList serviceMBeanList = mbeanNode.getChildNodes();
      Node serviceMBeanNode = null;
      int serviceMBeanCount = serviceMBeanList.getLength();
      for (int j = 0; j < serviceMBeanCount; j++)
      {
        serviceMBeanNode = serviceMBeanList.item(j);
        if ("JMXServiceBean".equals(serviceMBeanNode.getLocalName()))
        { 
          serviceMBean = new ServiceMBeanNode();
          serviceMBean.setObjectNameAsString(loadAttribute(serviceMBeanNode, "objectName"));
          NodeList operationMetadataList = serviceMBeanNode.getChildNodes();
          Node operationMetadataNode = null;
          String operationName = null;

          ArrayList<String> values = new ArrayList<String>();
          int operationMetadataListCount = operationMetadataList.getLength();
          for (int i = 0; i < operationMetadataListCount; i++)
          {
            operationMetadataNode = operationMetadataList.item(i);
            if ("Operation".equals(operationMetadataNode.getLocalName()))
            {
              operationName = loadAttribute(operationMetadataNode, "name");
              loadOperationMetadataValues(operationMetadataNode, values);
              if (operationName != null)
              {
                serviceMBean.setOperationMetadata(new MBeanOperationMetadata());
                if (serviceMBean.getOperationMetadata() != null)
                {
                  serviceMBean.getOperationMetadata().setName(operationName);
                  serviceMBean.getOperationMetadata().setValues(values);
                }
              }
              break;
            }
          }        
        }  
      }
      return serviceMBean;
    }
  
    private void loadOperationMetadataValues(Node node, ArrayList<String> values)
    {
      NodeList valuesList = node.getChildNodes();
      Node valueNode = null;
      String valueValue = null;
      int valueCount = valuesList.getLength();
      for (int i = 0; i < valueCount; i++)
      {
        valueNode = valuesList.item(i);
        if ("Value".equals(valueNode.getLocalName()))
        {
          valueValue = loadAttribute(valueNode, "value");
          values.add(valueValue);
        }
      }               
    }
    
    private void autoFillInParams(MBeanNode parentMBean, MBeanNode mbean, boolean accessorOrOperationMBean)
    {
      try
      {
        if ((mbean.getServiceMBean() == null) && (mbean.getObjectNamePatternStr() != null))
        {
          boolean parameterized = false;
          ObjectName patternObjectName = new ObjectName(mbean.getObjectNamePatternStr());
          if (patternObjectName.isPattern())
          {
            if (patternObjectName.isDomainPattern())
            {
              createParam(mbean.getParameterMap(), "domain", "java.lang.String", null);
            }
            for (String key : mbean.getObjectName().getKeyPropertyList().keySet())
            {
              if ((patternObjectName.getKeyProperty(key) == null) && (mbean.getParameterMap().get(key) == null))
              {
                parameterized = true;
                createParam(mbean.getParameterMap(), key, "java.lang.String", null);
              }
            }
          }

          if ((parentMBean != null) && accessorOrOperationMBean)
          {
            if (parameterized)
              parentMBean.getMBeanOperationList().add(mbean);
            else
              parentMBean.getMBeanAccessorList().add(mbean);
          }
        }
        else if ((parentMBean != null) && accessorOrOperationMBean)
        {
          if ((mbean.getServiceMBean().getParameterMap().size() == 0) ||
              ((mbean.getServiceMBean().getParameterMap().size() == 1) &&
               (mbean.getServiceMBean().getParameterMap().values().iterator().next().getType().equals(ObjectName.class.getName()))))
            parentMBean.getMBeanAccessorList().add(mbean);
          else
            parentMBean.getMBeanOperationList().add(mbean);
        }
      }
      catch (Exception e)
      {
        mLogger.info(e);
      }
    }

    private void loadAttributeCollection(Node attributeMetadataNode, String attributeName, MBeanNode parentMBean)
    {
      MBeanAttribute attributeMetadata = parentMBean.getMAttributeMetadataMap().get(attributeName);
      if (attributeMetadata != null)
      {
        Node collectionNode = null;
        NodeList collectionList = attributeMetadataNode.getChildNodes();
        int collectionCount = collectionList.getLength();
        for (int i = 0; i < collectionCount; i++)
        {
          collectionNode = collectionList.item(i);
          if ("Collection".equals(collectionNode.getLocalName()))
          { 
            NodeList mbeanList = collectionNode.getChildNodes();
            Node mbeanNode = null;
            int mbeanCount = mbeanList.getLength();
            for (int j = 0; j < mbeanCount; j++)
            {
              mbeanNode = mbeanList.item(j);
              if ("JMXBean".equals(mbeanNode.getLocalName()))
                loadMBean(mbeanNode, attributeMetadata.getBeanNodeCollection(), parentMBean, false);
            }
          }
          else if ("JMXBean".equals(collectionNode.getLocalName()))
          {
            loadMBean(collectionNode, attributeMetadata.getBeanNodeCollection(), parentMBean, false);
            break;
          }
        }
      }
    }

    private void loadAttributeBeanType(Node attributeMetadataNode, String attributeName, MBeanNode parentMBean)
    {
      MBeanAttribute attributeMetadata = parentMBean.getMAttributeMetadataMap().get(attributeName);
      if (attributeMetadata != null)
      {
        Node beanTypeNode = null;
        NodeList beanTypeList = attributeMetadataNode.getChildNodes();
        int beanTypeCount = beanTypeList.getLength();
        for (int i = 0; i < beanTypeCount; i++)
        {
          beanTypeNode = beanTypeList.item(i);
          if ("Bean".equals(beanTypeNode.getLocalName()))
          {  
            // Only one bean type is supported (the last one declared), more could be supported
            BeanType beanType = new BeanType();
            beanType.setBeanClassName(loadAttribute(beanTypeNode, "beanClassName"));
            attributeMetadata.setBeanType(beanType);
          }
        }        
      }
    }
    
    private void loadAttributeXmlType(Node attributeMetadataNode, String attributeName, MBeanNode parentMBean)
    {
      MBeanAttribute attributeMetadata = parentMBean.getMAttributeMetadataMap().get(attributeName);
      if (attributeMetadata != null)
      {
        Node xmlTypeNode = null;
        NodeList xmlTypeList = attributeMetadataNode.getChildNodes();
        int xmlTypeCount = xmlTypeList.getLength();
        for (int i = 0; i < xmlTypeCount; i++)
        {
          xmlTypeNode = xmlTypeList.item(i);
          if ("Xml".equals(xmlTypeNode.getLocalName()))
          {  
            // Only one xml type is supported (the first one declared), more could be supported
            loadAttributeXmlTypeInfo(xmlTypeNode, attributeName, parentMBean);
            break;
          }
        }        
      }
    }
    
    private void loadAttributeXmlTypeInfo(Node xmlTypeNode, String attributeName, MBeanNode parentMBean)
    {
      MBeanAttribute attributeMetadata = parentMBean.getMAttributeMetadataMap().get(attributeName);
      if (attributeMetadata != null)
      {
        XmlType xmlType = new XmlType();
        xmlType.setKey(loadAttribute(xmlTypeNode, "key"));
        xmlType.setXsd(loadAttribute(xmlTypeNode, "xsd"));
        Node xmlTypeInfoNode = null;
        NodeList xmlTypeInfoList = xmlTypeNode.getChildNodes();
        String name = null;
        String type = null;
        String pattern = null;
        String rowSeparator = null;
        int xmlTypeInfoCount = xmlTypeInfoList.getLength();
        for (int i = 0; i < xmlTypeInfoCount; i++)
        {
          xmlTypeInfoNode = xmlTypeInfoList.item(i);
          if ("XmlAttribute".equals(xmlTypeInfoNode.getLocalName()))
          {  
            name = loadAttribute(xmlTypeInfoNode, "name");
            type = loadAttribute(xmlTypeInfoNode, "type");
            pattern = loadAttribute(xmlTypeInfoNode, "pattern");
            rowSeparator = loadAttribute(xmlTypeInfoNode, "rowSeparator");
            addXmlTypeInfo(xmlType.getXmlTypeInfo(), name, type, pattern, rowSeparator);
          }
        }        
        attributeMetadata.setXmlType(xmlType);
      }
    }

    private void loadAttributeMetadata(Node mbeanNode, MBeanNode mbean)
    {
      NodeList attributeMetadataList = mbeanNode.getChildNodes();
      Node attributeMetadataNode = null;
      String attributeName = null;
      String attributeType = null;
      String attributeAccessor = null;
      String attributePattern = null;
      String attributeRowSeparator = null;
      int attributeMetadataListCount = attributeMetadataList.getLength();
      for (int i = 0; i < attributeMetadataListCount; i++)
      {
        attributeMetadataNode = attributeMetadataList.item(i);
        if ("Attribute".equals(attributeMetadataNode.getLocalName()))
        {
          attributeName = loadAttribute(attributeMetadataNode, "name");
          attributeType = loadAttribute(attributeMetadataNode, "type");
          attributeAccessor = loadAttribute(attributeMetadataNode, "accessor");
          attributePattern = loadAttribute(attributeMetadataNode, "pattern");
          attributeRowSeparator = loadAttribute(attributeMetadataNode, "rowSeparator");
          if (attributeName != null)
          {
            createMBeanAttribute(mbean.getMAttributeMetadataMap(),
                                 attributeName,
                                 attributeType,
                                 attributeAccessor,
                                 attributePattern,
                                 attributeRowSeparator);
            loadAttributeCollection(attributeMetadataNode, attributeName, mbean);
            loadAttributeXmlType(attributeMetadataNode, attributeName, mbean);
            loadAttributeBeanType(attributeMetadataNode, attributeName, mbean);
          }
        }
      }  
      
      // Add a private objectName attribute
      if (mbean.getMAttributeMetadataMap().get("objectName") == null)
               createMBeanAttribute(mbean.getMAttributeMetadataMap(), "objectName", "objectName", null, null, null);
    }

    private static boolean domNodeMatched(Node domNode, String name) {
      String nodeName = domNode.getLocalName();
      return name.equals(nodeName);
    }

    private void loadUpdatableOperations(Node mbeanNode, MBeanNode mbean)
    {
      NodeList children = mbeanNode.getChildNodes();
      int cnt = children.getLength();
      for (int i = 0; i < cnt; i++)
      {
        Node node = children.item(i);
        if (domNodeMatched(node, "UpdatableOperations"))
        {
          NodeList opers = node.getChildNodes();

          int cntOpers = opers.getLength();

          // Load each of the Updatable Operations
          for (int j = 0; j < cntOpers; j++)
          {
            Node oper = opers.item(j);

            if (domNodeMatched(oper, "Operation"))
            {
              // Add this operation name to the mapping for this MBeanNode
              mbean.getUpdatableOperationNames().add(loadAttribute(oper, "name"));
            }
          }
        }
      }      
    }
    
    private void loadOperationCollection(Node operationMetadataNode, String operationName, MBeanNode parentMBean)
    {
      MBeanOperationMetadata operationMetadata = parentMBean.getOperationMetadataMap().get(operationName);
      if (operationMetadata != null)
      {
        Node collectionNode = null;
        NodeList collectionList = operationMetadataNode.getChildNodes();
        int collectionCount = collectionList.getLength();
        for (int i = 0; i < collectionCount; i++)
        {
          collectionNode = collectionList.item(i);
          if ("Collection".equals(collectionNode.getLocalName()))
          { 
            NodeList mbeanList = collectionNode.getChildNodes();
            Node mbeanNode = null;
            int mbeanCount = mbeanList.getLength();
            for (int j = 0; j < mbeanCount; j++)
            {
              mbeanNode = mbeanList.item(j);
              if ("JMXBean".equals(mbeanNode.getLocalName()))
                loadMBean(mbeanNode, operationMetadata.getBeanNodeCollection(), parentMBean, false);
            }
          }
          else if ("JMXBean".equals(collectionNode.getLocalName()))
          {
            loadMBean(collectionNode, operationMetadata.getBeanNodeCollection(), parentMBean, false);
            break;
          }
        }
      }
    }
  
    private void loadAccessorOrOperationMBeanMetadata(Node mbeanNode, MBeanNode parentMBean)
    {
      NodeList accessorOrOperationMBeanList = mbeanNode.getChildNodes();
      Node accessorOrOperationMBeanNode = null;
      int accessorOrOperationMBeanCount = accessorOrOperationMBeanList.getLength();
      for (int j = 0; j < accessorOrOperationMBeanCount; j++)
      {
        accessorOrOperationMBeanNode = accessorOrOperationMBeanList.item(j);
        if ("JMXBean".equals(accessorOrOperationMBeanNode.getLocalName()))
        { 
          loadMBean(accessorOrOperationMBeanNode, null, parentMBean, true);
        }  
      }    
    }
  
      
    private void loadOperationBeanType(Node operationMetadataNode, String operationName, MBeanNode parentMBean)
    {
      MBeanAttribute operationMetadata = parentMBean.getOperationMetadataMap().get(operationName);
      if (operationMetadata != null)
      {
        Node beanTypeNode = null;
        NodeList beanTypeList = operationMetadataNode.getChildNodes();
        int beanTypeCount = beanTypeList.getLength();
        for (int i = 0; i < beanTypeCount; i++)
        {
          beanTypeNode = beanTypeList.item(i);
          if ("Bean".equals(beanTypeNode.getLocalName()))
          {  
            // Only one bean type is supported (the last one declared), more could be supported
            BeanType beanType = new BeanType();
            beanType.setBeanClassName(loadAttribute(beanTypeNode, "beanClassName"));
            operationMetadata.setBeanType(beanType);
          }
        }        
      }
    }
    
    private void loadOperationXmlType(Node operationMetadataNode, String operationName, MBeanNode parentMBean)
    {
      MBeanAttribute operationMetadata = parentMBean.getOperationMetadataMap().get(operationName);
      if (operationMetadata != null)
      {
        Node xmlTypeNode = null;
        NodeList xmlTypeList = operationMetadataNode.getChildNodes();
        int xmlTypeCount = xmlTypeList.getLength();
        for (int i = 0; i < xmlTypeCount; i++)
        {
          xmlTypeNode = xmlTypeList.item(i);
          if ("Xml".equals(xmlTypeNode.getLocalName()))
          {  
            // Only one xml type is supported (the first one declared), more could be supported
            loadOperationXmlTypeInfo(xmlTypeNode, operationName, parentMBean);
            break;
          }
        }        
      }
    }
    
    private void loadOperationXmlTypeInfo(Node xmlTypeNode, String operationName, MBeanNode parentMBean)
    {
      MBeanAttribute operationMetadata = parentMBean.getOperationMetadataMap().get(operationName);
      if (operationMetadata != null)
      {
        XmlType xmlType = new XmlType();
        xmlType.setKey(loadAttribute(xmlTypeNode, "key"));
        xmlType.setXsd(loadAttribute(xmlTypeNode, "xsd"));
        Node xmlTypeInfoNode = null;
        NodeList xmlTypeInfoList = xmlTypeNode.getChildNodes();
        String name = null;
        String type = null;
        String pattern = null;
        String rowSeparator = null;
        int xmlTypeInfoCount = xmlTypeInfoList.getLength();
        for (int i = 0; i < xmlTypeInfoCount; i++)
        {
          xmlTypeInfoNode = xmlTypeInfoList.item(i);
          if ("XmlAttribute".equals(xmlTypeInfoNode.getLocalName()))
          {  
            name = loadAttribute(xmlTypeInfoNode, "name");
            type = loadAttribute(xmlTypeInfoNode, "type");
            pattern = loadAttribute(xmlTypeInfoNode, "pattern");
            rowSeparator = loadAttribute(xmlTypeInfoNode, "rowSeparator");
            addXmlTypeInfo(xmlType.getXmlTypeInfo(), name, type, pattern, rowSeparator);
          }
        }        
        operationMetadata.setXmlType(xmlType);
      }
    }
      
    private void loadOperationMetadata(Node mbeanNode, MBeanNode mbean)
    {
      NodeList operationMetadataList = mbeanNode.getChildNodes();
      Node operationMetadataNode = null;
      String operationName = null;
      String operationType = null;
      String operationAccessor = null;
      String operationPattern = null;
      String operationRowSeparator = null;
      ArrayList<String> values = null;
      int operationMetadataListCount = operationMetadataList.getLength();
      for (int i = 0; i < operationMetadataListCount; i++)
      {
        operationMetadataNode = operationMetadataList.item(i);
        if ("Operation".equals(operationMetadataNode.getLocalName()))
        {
          values = new ArrayList<String>();
          operationName = loadAttribute(operationMetadataNode, "name");
          operationType = loadAttribute(operationMetadataNode, "type");
          operationAccessor = loadAttribute(operationMetadataNode, "accessor");
          operationPattern = loadAttribute(operationMetadataNode, "pattern");
          operationRowSeparator = loadAttribute(operationMetadataNode, "rowSeparator");
          loadOperationMetadataValues(operationMetadataNode, values);
          if (operationName != null)
          {
            createMBeanOperation(mbean.getOperationMetadataMap(),
                                 operationName,
                                 operationType,
                                 operationAccessor,
                                 operationPattern,
                                 operationRowSeparator,
                                 values);
            loadOperationCollection(operationMetadataNode, operationName, mbean);
            loadOperationXmlType(operationMetadataNode, operationName, mbean);
            loadOperationBeanType(operationMetadataNode, operationName, mbean);
          }
        }
      }  
    }
     
    private String getAttrValue(NamedNodeMap attrs, String attrName)
    {
      Node attr = attrs.getNamedItem(attrName);
      if (attr == null)
        return null;
      return attr.getNodeValue();
    }
    

    public Iterable<MBeanNode> getCachedNodes()
    {    
      final Iterator<MBeanNode> iterator = mObjectNameStringToNodeMap.values().iterator();
      return 
        new Iterable<MBeanNode>()
          {
            public Iterator<MBeanNode> iterator()
            {
              return iterator;
            };
          };
    }
    
    public MBeanNode findMBeanNodeByObjectNameString(String objectNameString)
    {    
      return mObjectNameStringToNodeMap.get(objectNameString);
    }

    public MBeanNode findMBeanNodeByDisplayName(String displayName)
    {    
      return mDisplayNameToNodeMap.get(displayName);
    }

    public Map<String, ObjectName> getServiceObjectNameMap()
    {
      return mServiceObjectNameMap;
    }
    
    public MBeanInfo findCachedMBeanInfo(ObjectName objName)
    {
      return mMBeanInfoCache.get(objName);
    }
    
    public void cacheMBeanInfo(ObjectName objName, MBeanInfo mbeaninfo)
    {
      mMBeanInfoCache.put(objName, mbeaninfo);
    }    

    public MBeanServerConnection getMBeanServerConnection()
    {
      return mMBeanServerConnection;
    }

    public void setMBeanServerConnection(MBeanServerConnection mMBeanServerConnection)
    {
      this.mMBeanServerConnection = mMBeanServerConnection;
    }

    public void refreshFromConnection()
    {
      Element metadata = (Element)_nodeMetadata;
      NodeList dtConn = metadata.getElementsByTagNameNS("http://xmlns.oracle.com/adfm/adapter/jmx","DTMBeanServerConnection");
      if(dtConn.getLength() > 0)
        loadMBeans(dtConn.item(0));
    }
    
    public DesigntimeMBeanServerConnectionInfo getDTMBeanServerConnection()
    {
      return mDtConnectionInfo;
    }
    
    public MBeanServerConnectionInfo getMBeanServerConnectionInfo()
    {
      return mConnectionInfo;
    }    
    
    public MBeanServerConnection getDefaultconnection()
    {
      // An externally supplied connection takes precedence
      if (mMBeanServerConnection != null)
        return mMBeanServerConnection;

      // NOTE: this method should be called instead of getDTMBeanServerConnection(), since the
      //       connection info could be stored in either of the two locations (DT* or standard)
      if ((null == mConnectionInfo) && (null == mDtConnectionInfo))
      {
        if (mLogger.isFinest())
          mLogger.finest("No connection info specified for JMX DataControl = " + getDCName());

        return null; // No connection info
      }

      if (mConnectionInfo != null)
      {
        // Determine whether connectivity can to the MBeanServer can be performed
        if (null == mConnectionInfo.getRuntimeMBeanServerConnection())
        {
            try
            {
              MBeanServerConnection mBeanServerconn =
                getMBeanServerConnectionInternal(mConnectionInfo.getConnectionName());
              mConnectionInfo.setRuntimeMBeanServerConnection(mBeanServerconn);
            }
            catch (Throwable t)
            {        
              if (mLogger.isWarning())
                mLogger.warning(t);            
            }
          }

          return mConnectionInfo.getRuntimeMBeanServerConnection(); 
      }
      else if (Beans.isDesignTime() || mDtConnectionInfo.useAtRuntime())
      {
        // Determine whether connectivity can to the MBeanServer can be performed
        if (mDtConnectionInfo.getRuntimeMBeanServerConnection() == null)
        {
          try
          {
            MBeanServerConnection mBeanServerconn = getDTMBeanServerConnectionInternal(mDtConnectionInfo.getMServiceUrl(),
                                                                                       mDtConnectionInfo.getProvider(),
                                                                                       mDtConnectionInfo.getUser(),
                                                                                       mDtConnectionInfo.getPassword());
            mDtConnectionInfo.setRuntimeMBeanServerConnection(mBeanServerconn);
          }
          catch (Throwable t)
          {
            if (mLogger.isWarning())
              mLogger.warning(t);
          }
        }
        return mDtConnectionInfo.getRuntimeMBeanServerConnection();
      }
      else
      {
        // Design-time connection disabled
        return null;
      }
    }

    private Context getContext() throws Exception
    {
      Context ctx = null;
      
      if (getAdapterContext() != null)
        ctx = getAdapterContext().getConnectionContext();
      else
        ctx = DTContext.getInstance().getConnectionContext();
      
      return ctx;
    }

    private synchronized MBeanServerConnection getMBeanServerConnectionInternal(String strConnectionName) throws Throwable
    {
      try
      {
        Context context = getContext();
        Object jmxConnObject = (context != null) ? context.lookup(strConnectionName) : null;

        if ((jmxConnObject == null) ||
            !JMXConnection.class.isAssignableFrom(jmxConnObject.getClass()))
        {
          return null;
        }

        JMXConnection jmxConn = (JMXConnection)jmxConnObject;

        // Set the appropriate classloader on the JMXConnection instance
        ClassLoader cl = null;
        if (_dtClassLoader != null)
        {
          // Design-time Classloader
          cl = _dtClassLoader;
          jmxConn.setConnectionLoader(cl);
        }
        else
        {
          // Runtime classloader
          cl = getClass().getClassLoader();     
          jmxConn.setConnectionLoader(cl);
        }

        return jmxConn.connect();
      }
      catch (Throwable t)
      {
        if (mLogger.isWarning())
        {
          String msg = Messages.format(Messages.FAIL_CREATE_MBEAN_SVR_CONN, strConnectionName);
          mLogger.warning(msg, t);
        }
        throw t;
      }
    }

    private synchronized MBeanServerConnection getDTMBeanServerConnectionInternal(String  serviceUrl, String provider, String user, String pwd) throws Throwable
    {
      JMXServiceURL jmxServiceUrl = null;
      try
      {
        jmxServiceUrl = new JMXServiceURL(serviceUrl);
        HashMap<String, Object> env = new HashMap<String, Object>();

        // Ensure the classloader used to load classes referred to by addresses is also used as the context class loader
        // for unmarshaling classes erred from RMI calls.
        env.put("jmx.remote.default.class.loader", ClassUtils.getClassLoader());
        env.put("jmx.remote.protocol.provider.class.loader", ClassUtils.getClassLoader());

        // Set the protocol provider packages
        if (provider != null) 
          env.put("jmx.remote.protocol.provider.pkgs", provider);

        // Set the credentials for the connection
        if (user != null && pwd != null)
        {
          String[] credentials = new String[] {user, pwd};
          env.put("jmx.remote.credentials", credentials);
        }

        JMXConnector jmxCon = JMXConnectorFactory.connect(jmxServiceUrl, env);
        return jmxCon.getMBeanServerConnection();
      }
      catch (Throwable t)
      {
        if (mLogger.isWarning())
        {
          String msg = "Failed to create MBean server connection :\n" + 
            "serviceUrl : " + serviceUrl + "\n" +
            "provider : " + provider + "\n" +
            "user : " + user + "\n" +
            "pwd : " + ((pwd != null) ? "*****" : null)  + "\n\n";
          mLogger.warning(msg, t);
        }
        throw t;
      }
    }
  
    public MBeanInfo findAndCacheMBeanInfo(ObjectName objectName)
    {
      MBeanInfo info = null;
      try
      {
        // search the cache first
        info = findCachedMBeanInfo(objectName);
        if (info == null)
        {
          // get the mbeaninfo from the server
          info = getDefaultconnection().getMBeanInfo(objectName);
          if (info != null)
            cacheMBeanInfo(objectName, info);        
        }
      }
      catch (Exception e)
      {
        if (mLogger.isWarning())
        {
          String msg = "Failed to load MBean :\n" +
            "objectName : " + ((objectName != null)? objectName.getCanonicalName() : "NULL ObjectName\n\n");
          mLogger.info(msg, e);
        }
      }
      return info;
    }

    public MBeanInfo findLatestMBeanInfoAndCache(ObjectName objectName)
    {
      MBeanInfo info = null;
      try
      {
        // get the mbeaninfo from the server
        info = getDefaultconnection().getMBeanInfo(objectName);
        if (info != null)
          cacheMBeanInfo(objectName, info);        
      }
      catch (Exception e)
      {
        if (mLogger.isWarning())
        {
          String msg = "Failed to load MBean :\n" + 
            "objectName : " + ((objectName != null)? objectName.getCanonicalName() : "NULL ObjectName\n\n");
          mLogger.info(msg, e);
        }
      }
      return info;
    }

    public MBeanNode findMBeanNodeInCache(ObjectName lookupObjectName)
    {
      MBeanNode matchedNode = null;

      try
      {
        for (MBeanNode node : getCachedNodes())
        {
          if (node.getObjectNamePatternStr() != null)
          {
            ObjectName patternObjectName = new ObjectName(node.getObjectNamePatternStr());
            if (patternObjectName.getCanonicalName().equals(lookupObjectName.getCanonicalName()))
            {
              matchedNode = node;
              break;
            }
            else if (node.getObjectName().getCanonicalName().equals(lookupObjectName.getCanonicalName()))
            {
              matchedNode = node;
              break;
            }
            else if ((node.getObjectNamePatternStr() != null) && (patternObjectName.apply(lookupObjectName)))
            {
              matchedNode = node;
              break;
            }
          }
        }
      }
      catch (Exception e)
      {
        if (mLogger.isWarning())
          mLogger.warning(e);
      }
      return matchedNode;
    }

    public static final void setDtClassLoader(ClassLoader dtClassLoader)
    {
      _dtClassLoader = dtClassLoader;
    }

    public void setRootStructureName(String rootDefName)
    {
      this.mRootDefName = rootDefName;
    }

    public String getRootStructureName()
    {
      //will always have a structure name
      if(mRootDefName == null)
        mRootDefName = (mFullName != null? mFullName: this.getName());
      return mRootDefName;
    }
  
    // Cache for discovered connection metadata (key is canonical object name)
    protected HashMap<String, MBeanNode> mObjectNameStringToNodeMap =
      new HashMap<String, MBeanNode>();

    // Cache for discovered connection metadata (key is display name)
    private HashMap<String, MBeanNode> mDisplayNameToNodeMap =
      new HashMap<String, MBeanNode>();

    // Cache of object names for display names
    private HashMap<String, String> mDisplayNameToObjectNameStringMap =
      new HashMap<String, String>();
    
    private HashMap<String, Param> mParameterMap =
      new HashMap<String, Param>();

    private Map<String, ObjectName> mServiceObjectNameMap =
      new HashMap<String, ObjectName>();

    private Map<ObjectName, MBeanInfo> mMBeanInfoCache =
      new HashMap<ObjectName, MBeanInfo>(10);

    // Cache for discovered structuredefs
    HashMap <String, StructureDef> mStructureDefMap = new HashMap <String, StructureDef> (10);

    // Cache for discovered structuredefs for JavaBean Types
    HashMap <String, StructureDef> mJavaBeanStructureDefMap = new HashMap <String, StructureDef> (10);
  
    private JmxDataControl mJmxDC;
    private String mDCName = JmxDataControl.class.getName();
  
    private JmxDataControlStructureDef mJmxDCStructDef = null;
  
    private Node _nodeMetadata = null;

    // Auto-commit flag read from the data control properties
    boolean mAutoCommit = false;
    
    // use when the mbeanserverconnection is constructed externally
    private MBeanServerConnection mMBeanServerConnection = null;
    
    private static final ADFLogger mLogger =
      ADFLogger.createADFLogger(JmxDataControlDef.class);
   
    private DesigntimeMBeanServerConnectionInfo mDtConnectionInfo = null;

    private MBeanServerConnectionInfo mConnectionInfo = null;
    
    private String mRootDefName = null;
    
    @CodeSharingSafe("MutableStaticField")
    private static ClassLoader _dtClassLoader = null;
  }

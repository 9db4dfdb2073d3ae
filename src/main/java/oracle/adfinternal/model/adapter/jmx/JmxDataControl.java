package oracle.adfinternal.model.adapter.jmx;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.TabularDataSupport;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationParameter;
import oracle.adf.model.adapter.AbstractImpl;
import oracle.adf.model.adapter.AdapterException;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.model.binding.DCInvokeMethod;
import oracle.adf.model.binding.DCUtil;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.dataformat.ObjectNameHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.PatternHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.XmlHandler;
import oracle.adfinternal.model.adapter.jmx.meta.JmxUtil;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanAttribute;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.adfinternal.model.adapter.jmx.meta.Param;
import oracle.adfinternal.model.adapter.jmx.meta.XmlType;
import oracle.adfinternal.model.adapter.jmx.ui.JmxTree;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.AttributeContext;
import oracle.binding.DefinitionProviderDataControl;
import oracle.binding.ManagedDataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;
import oracle.binding.TransactionalDataControl;
import oracle.binding.UpdateableDataControl;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.common.JBOClass;
import oracle.jbo.common.JboNameUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

public class JmxDataControl extends AbstractImpl
  implements TransactionalDataControl, ManagedDataControl,
             DefinitionProviderDataControl, 
             UpdateableDataControl {
  
  public static enum DMLType {
    UPDATE, INSERT, DELETE
  };
  
  boolean _transactionDirty = false;
  
  private static final ADFLogger _logger = ADFLogger.createADFLogger(JmxDataControl.class);
  private JmxDataControlDef mJmxDCDef;
  
  public JmxDataControl(JmxDataControlDef jmxDCDef) {
    mJmxDCDef = jmxDCDef;
  }
  
  public void beginRequest(HashMap requestCtx) {
    //nothing
  }

  public void endRequest(HashMap requestCtx) {
    //nothing
  }

  public boolean resetState() {
    // nothing at this time
    return false;
  }

  public String getName() {
    return mName;
  }

  public void release(int flags) {

    // nothing at this time
  }
  
  public void setMBeanServerConnection(MBeanServerConnection jmxServerConnection) {      
    // first set it in the definition
    mJmxDCDef.setMBeanServerConnection(jmxServerConnection);
    // if connection has changed, we need a new structureDefinition
    mJmxDCDef.refreshStructure(true);
  }
  
  /**
   * @return Returns the jmxServerConnection.
   */
  public MBeanServerConnection getMBeanServerConnection() {
    return mJmxDCDef.getDefaultconnection();
  }
  
  public Object getDataProvider() {
    if (mDataProvider == null) {
      mDataProvider = new DataProviderDataMap(this);
    }
    return mDataProvider;
  }
  
  private void recreateProvider() {
    mDataProvider = null;
    getDataProvider();
  }
  
  public boolean isTransactionDirty() {
    return _transactionDirty;
  }

  public void rollbackTransaction() {
    if (_logger.isFinest()) {
      _logger.finest("JmxDataControl: rollback operation.");
    }
    _transactionDirty = false;
    startTransaction();
    rollbackMBeanTransaction();
    endMBeanTransaction(true);
  }

  public void startTransaction() {
  }


  public void commitTransaction() {

    if (_logger.isFinest()) {
      _logger.finest("JmxDataControl: start commit operation.");
    }

    if (!_transactionDirty) {
      return;
    }
    _transactionDirty = false;
    startTransaction();
    
    performUpdates();
    commitMBeanTransaction();
    endMBeanTransaction(false);
 
    if (_logger.isFinest()) {
      _logger.finest("JmxDataControl: end commit operation.");
    }
  }
  
  private void performUpdates()  {
    if(mUpdatedBeans != null){
      for (MBeanDataMap map : mUpdatedBeans){
        try {
          map.performUpdates();
        } catch (Exception e) {
          throw new AdapterException(e);
        }
      }
    }
  }

 
  /**
   * Takes an object name specified by a pattern and invokes queryNames
   * finds all registered MBeans that match the pattern and returns them
   * in subclasses of MBeanDataMap
   */
  MBeanDataMap[]  buildMBeanDataMaps(MBeanDataMap mbeanDataMap){
    /* get all the beans that match the spec 
     * and return in an array 
     * */
	  
	  ArrayList<MBeanDataMap> mbeanDataMapList = new ArrayList<MBeanDataMap>();
	  MBeanDataMap data = null;
    if (mJmxDCDef.getDefaultconnection() != null) {
      // query for beans that match our   
      // pattern
      try {
        ObjectName resolvedName = mbeanDataMap.getResolvedObjectName();
        Set objectNames = mJmxDCDef.getDefaultconnection().queryNames(resolvedName,null);
        for (Iterator iter = objectNames.iterator(); iter.hasNext();) {
          ObjectName element = (ObjectName) iter.next();          
          MBeanInfo info = mJmxDCDef.findAndCacheMBeanInfo(element);
          MBeanNode node = mbeanDataMap.getMBeanNode();
          if (JmxUtil.accept(mJmxDCDef,info, node.getDisplayName())) {
            data = new MBeanDataMap(this, element.getCanonicalName(),mbeanDataMap.getMStructureDef(), mbeanDataMap.getParent());
            mbeanDataMapList.add(data);
          } 
        }
      } catch (Exception e) {
          throw new RuntimeException(e);
      }
    } 

    MBeanDataMap[] maps = new MBeanDataMap[mbeanDataMapList.size()];
    for(int i=0; i< maps.length;i++){
      maps[i] = mbeanDataMapList.get(i);
    }
    return maps;
  }
  
  /**
   * this routine is pretty simplistic at this time:
   * all it can do is to set the attribute value for the bean
   * Any pending updates will not free resources until the tx
   * is committed or reset.
   * 
   * we also make sure that the parameter context.. is indeed a MBeanDataMap
   */
  public boolean setAttributeValue(AttributeContext ctx, Object value) {
    Object obj = ctx.getRowDataProvider();
    if (obj instanceof MBeanDataMap) {
      MBeanDataMap map = (MBeanDataMap) obj;     
      DMLType dml = map.getDMLState();
      if (dml == DMLType.UPDATE  || dml == DMLType.INSERT) {
        map.put(ctx.getAttributeName(), value);
        if (map.getParent() != null) {
          map.getParent().addToModifiedList(map);     
        }
        return true;
      }
      else {
        if (_logger.isWarning()) {
          _logger.warning("Attribute :" + ctx.getAttributeName() + " not updated into MBean:" + map);
        }
      }
    }
    
    return false;
  }
  
  /**
   * The validate() method is called by the binding layer at the end of
   * an "update model" phase of the page lifecycle, to allow data controls
   * which may have cached data being written to it an opportunity to
   * write it back into the business service
   */
  public void validate() {
  }

  /**
   * This method is called when a client has requested
   * us to create a new datamap/row at the current index
   */
  public Object createRowData(RowContext ctx) {
    
    // the following is the quailified accessor looking for a child accessor:qualified
    String type = ctx.getRowDataProviderType();
    int index = ctx.getCurrentRowIndex();
    index = index < 0 ? 0:index;
    StructureDefinition def = getStructureDef(type);
    if(def == null) {
      def = (StructureDefinition)getDefinition(type, 0);
    }
    Object newRow =  createEmptyDataSet(def, false);
    // most of the time, the master is a map, so try there if
    // the context label is not exposed due to whatever
    Object masterData = ctx.getMasterRowDataProvider();
    Object container = ctx.getRowDataContainer();
    if(container != null && container instanceof List) {
      ((List)container).add(index, newRow);
    }
    else if(container != null && container instanceof Collection) {
      ((Collection)container).add(newRow);
    }
    else if(masterData instanceof Map) {
      ((Map)masterData).put(type, newRow);
    }
    
    return newRow;
  }

  public Object registerDataProvider(RowContext ctx) {
    Object obj = ctx.getRowDataProvider();
    if (obj instanceof MBeanDataMap) {
      MBeanDataMap map = (MBeanDataMap) obj;
      
      DMLType dml = map.getDMLState();
      if (dml == null){
      
      map.setDMLState(DMLType.UPDATE);
      if (mUpdatedBeans == null){
        mUpdatedBeans = new ArrayList<MBeanDataMap>();
      }
      mUpdatedBeans.add(map);
      }     
    }

    return obj;
  }

  public boolean removeRowData(RowContext ctx) {
    Object obj = ctx.getRowDataProvider();
    if (obj instanceof MBeanDataMap) {
      MBeanDataMap map = (MBeanDataMap) obj;
      DMLType dml = map.getDMLState();
      if (dml != DMLType.DELETE) {
        dml = DMLType.DELETE;
        if (mUpdatedBeans == null) {
          mUpdatedBeans = new ArrayList<MBeanDataMap>();
        }
        mUpdatedBeans.add(map);
      }
      map.setDMLState(DMLType.DELETE);
    }

    return false;
  }
  
  protected Object getFirstObjecIfArray(Object ret){
    // we need to look at the first item of the returned value to determine
    // if it is one of the structure dependent types.
    Object actualRet = ret;
    Class clz = ret.getClass();
    int size = 0;
    if (clz.isArray()) {
      size = Array.getLength(ret);
      if (size > 0) {
        actualRet = Array.get(ret, 0);
      }
    }
    
    
    return actualRet;
  }

  protected Object processStructuredTypes(byte type, MBeanDataMap mbeanDataMap, 
                                          String mbeanName, String name, Object ret, Object actualRet, 
                                          MBeanAttribute attributeMetadata) {
    // we need to look at the first item of the returned value to determine
    // if it is one of the structure dependent types.

    if (ret instanceof CompositeDataSupport) {
      CompositeType compositeType = ((CompositeDataSupport) ret).getCompositeType();
      if (compositeType != null) {
        OpenType openType = JmxDCUtil.processAsArrayType(compositeType, false);
        if (openType != compositeType) {
          ret = JmxDCUtil.processAsArrayType(compositeType, ret, false);
          return process(type, mbeanDataMap, mbeanName, name, ret);
        }
      }
      ret = processCompositeType(type, mbeanName, name, (CompositeDataSupport) ret,
                                 attributeMetadata);
    } else if (ret instanceof TabularDataSupport) {

      ret = processTabularType(type, mbeanName, name, (TabularDataSupport) ret, attributeMetadata);
    } else if (ObjectName.class.isAssignableFrom(actualRet.getClass())) {
      ret = processObjectName(mbeanDataMap, name, ret);
    }
    

    
    return ret;
  }
  
  protected Object process(byte type, MBeanDataMap mbeanDataMap, 
                           String mbeanName, String name, 
                           Object ret) {
    if(ret != null) {
      // we need to look at the first item of the returned value to determine
      // if it is one of the structure dependent types.
      Object actualRet = getFirstObjecIfArray(ret);
      
      MBeanAttribute attributeMetadata = JmxDCUtil.getAttributeMetadata(mJmxDCDef, mbeanName, name);
      if (attributeMetadata == null){
        attributeMetadata = JmxDCUtil.getOperationMetadata(mJmxDCDef, mbeanName, name);
      }
      
      // deal with the composite, tabular, and OBjectName
      ret = processStructuredTypes(type, mbeanDataMap, 
                                   mbeanName, name, ret, actualRet, attributeMetadata);
      // next order ofbusiness is objectName
      ret = processObjectNameStr(attributeMetadata, name, ret);
      
      if(attributeMetadata != null){
        // handle xml type
        ret = processXmlData(attributeMetadata, name, ret);
        
 
        // handle pattern
        ret = processPatternData(attributeMetadata, name, ret);
        // handle beanclass
        ret = processBeanClassData(attributeMetadata, name, ret);
        
      }
    }
    return ret;
  }
  
  protected Map processCompositeType(byte type, 
                                     String mbeanName, String name, 
                                     CompositeDataSupport ret, 
                                     MBeanAttribute attributeMetadata) {
    Map map = new HashMap();
    CompositeType compositeType = ret.getCompositeType();
    if (compositeType != null) {
      Object obj = null;
      for (Object item : compositeType.keySet()) {
        obj = ret.get((String) item);
        if (obj instanceof CompositeDataSupport) {
          obj = processCompositeType(type, mbeanName, name, (CompositeDataSupport) obj, attributeMetadata);
        }
        else if(obj instanceof TabularDataSupport){
          obj = processTabularType(type, mbeanName, name, (TabularDataSupport)obj, attributeMetadata);
        }
        String itemDisplayName = JboNameUtil.stripToValidName((String) item);
        map.put(itemDisplayName, obj);
      }
    }
    return map;
  }

  protected Object processTabularType(byte type, String mbeanName, String name, TabularDataSupport ret, MBeanAttribute mbeanAttribute) {

    ArrayList<Map> list = new ArrayList<Map>();

    for (Object value : ret.values()) {

      Map obj = processCompositeType(type, mbeanName, name, (CompositeDataSupport) value, mbeanAttribute);
      list.add(obj);
    }

    /* this is why we were passed  the mbeanAttribute
     * get the keys if any, and create a tree structure
     * if appropriate
     */
    String accessor = null;
    JmxTree tree ;
    boolean process = false  ;
    if(mbeanAttribute != null){
      process = (accessor = mbeanAttribute.getAccessor())!= null;
    }
    if(process){
      tree = new JmxTree(list, accessor);
      return tree.getResult();
    }
    return list;
  }

  protected Object processObjectName(MBeanDataMap mbeanDataMap, String name, Object ret){
    if (mbeanDataMap != null && mbeanDataMap.getMStructureDef() != null) {
      Class clz = ret.getClass();
      int size = 0;
      ObjectName objectName = null;
      if (clz.isArray()) {
        Object arr[] = (Object[]) ret;
        size = arr.length;
        if (size > 0) {
          objectName = (ObjectName) arr[0];
        }
      } else if (Collection.class.isAssignableFrom(clz)) {
        Collection t = (Collection) ret;
        size = t.size();
        objectName = (ObjectName) t.iterator().next();
      } else {
        size = 1;
        objectName = (ObjectName) ret;
      }

      if (objectName != null) {
        MBeanNode mbeanNode = mJmxDCDef.findMBeanNodeInCache(objectName);
        if (mbeanNode != null) {
          StringBuffer sb = new StringBuffer(50);
          String structName =
            sb.append(mbeanDataMap.getMStructureDef().getFullName()).append(".").append(name).append(".").append(mbeanNode.getDisplayName()).toString();
          Definition mbeanStructDef = getDefinition(structName, 0);
          if (mbeanStructDef != null && mbeanStructDef instanceof MBeanStructureDef) {
            int actualSize = 0;
            MBeanDataMap[] maps = new MBeanDataMap[size];
            if (clz.isArray()) {
              Object arr[] = (Object[]) ret;
              for (int i = 0; i < size; i++) {
                maps[i] =
                    new MBeanDataMap(this, ((ObjectName) arr[i]).getCanonicalName(), (MBeanStructureDef) mbeanStructDef, mbeanDataMap.getParent());
                actualSize++;
              }
            } else if (Collection.class.isAssignableFrom(clz)) {
              Collection t = (Collection) ret;
              Object[] arr = t.toArray();
              for (int i = 0; i < size; i++) {
                maps[i] =
                    new MBeanDataMap(this, ((ObjectName) arr[i]).getCanonicalName(), (MBeanStructureDef) mbeanStructDef, mbeanDataMap.getParent());
                actualSize++;
              }
            } else {
              maps[0] = new MBeanDataMap(this, ((ObjectName) ret).getCanonicalName(), (MBeanStructureDef) mbeanStructDef, mbeanDataMap.getParent());
              actualSize = 1;
            }
            MBeanDataMap[] retMaps = new MBeanDataMap[actualSize];
            for (int i = 0; i < actualSize; i++){
              retMaps[i] = maps[i];
            }
            return retMaps;
          }
        }
      } 

    }
    return ret;
  }

  protected Object processObjectNameStr(MBeanAttribute mbeanAttribute, String name, Object ret) {
    boolean process = false;
    if(mbeanAttribute != null){
      process = "objectName".equals(mbeanAttribute.getType());
    }else if ("objectName".equals(name)){
      process = true;
    }
    if(process && !DCUtil.isCollectionType(ret.getClass())){
      ObjectNameHandler  handler = new ObjectNameHandler((String)ret);
      if (handler != null && handler.getObjectName() != null){
        ret = handler;
      }
    }
    return ret;
  }

  protected Object processXmlData(MBeanAttribute mbeanAttribute, String name, Object ret) {
    boolean process = false;
    XmlHandler handler = null;
    XmlType xmlType = null;
    if(mbeanAttribute != null){
      process = "xml".equals(mbeanAttribute.getType());
      xmlType = mbeanAttribute.getXmlType();
    }
    
    if(process &&!DCUtil.isCollectionType(ret.getClass())){
      if(xmlType == null){
        handler = new XmlHandler(name, (String)ret, null, null, null );
      } else {
        handler = new XmlHandler(name, (String)ret, 
                                 xmlType.getKey(), xmlType.getXsd(), xmlType.getXmlTypeInfo());
      }
      if (handler != null){
        ret = handler.getList();
      }
    }
    
    return ret;
  }
  
  protected Object processPatternData(MBeanAttribute mbeanAttribute, String name, Object ret){
    boolean process = false;
    String pattern = null;
    char rowSeparator = '\u0000';
    PatternHandler handler = null;
    if(mbeanAttribute != null){
      pattern = mbeanAttribute.getPattern();
      rowSeparator = mbeanAttribute.getRowSeparator();
      process = "pattern".equals(mbeanAttribute.getType());
    }
    if(process ){
      handler = new PatternHandler(name, pattern, rowSeparator, (String)ret);
      if (handler != null){
        ret = handler.getData();
      }
    }
    
    return ret;
  }
  
  protected Object processBeanClassData(MBeanAttribute mbeanAttribute, String name, Object ret) {
    boolean process = false;
    String beanClassName = null;
    if (mbeanAttribute != null && mbeanAttribute.getBeanType() != null && mbeanAttribute.getBeanType().getBeanClassName() != null) {
      beanClassName = mbeanAttribute.getBeanType().getBeanClassName();
      process = true;
    }
    
    if (process) { 
      try {
        Class bean = Thread.currentThread().getContextClassLoader().loadClass(beanClassName);
        Constructor ctor = bean.getConstructor(new Class[]{ Object.class });
        ret = ctor.newInstance(new Object[]{ ret });
      } catch (Throwable t) {
        if (_logger.isSevere()) {
          _logger.severe(t);
        }
      }
    }
    
    return ret;
  }
  
  protected Object getMBeanAttribute(ObjectName objectName, MBeanAttributeInfo mai) {

    Object obj = null;
    try {

      obj = mJmxDCDef.getDefaultconnection().getAttribute(objectName, mai.getName());

    } catch (Exception e) {
      if(_logger.isSevere()){
        String info = "Exception attempting to get attribute " + mai.getName() ;
        if(objectName != null){
          info += " From objectName : " + objectName.getCanonicalName();
        }
        _logger.severe(info, e);
      }

    }
    return obj;
  }



  public boolean invokeOperation(Map bindingContext, OperationBinding operation) {

    Object dataProvider = null;
    String methodName = null;
    String type = null;
    _isInvoked = false;
    try {
      if (operation == null) {
        return false;
      }
      OperationInfo operationInfo = operation.getOperationInfo();
      if (operationInfo == null) {
        return false;
      }
      String operationName = operationInfo.getOperationName();
      type = operationInfo.getInstanceName();

      if(_logger.isFinest()){
        _logger.finest("Invoking: " + type + "." + operationName);
      }
      methodName = operation.getName();

      Map params = ((JUCtrlActionBinding)operation).getParamsMap();
      if ("adapter_execute".equals(operationName)) {
        // at this time we only support collections of java bean objects so..
        // this is a simple thing to do
        StructureDefinition struc = getStructureDef();
        if (struc == null) {
          return true;
        }
        DefinitionContainer accs = struc.getAccessorDefinitions();
        if (accs.isEmpty()) {
          return true;
        }
        Iterator it = accs.iterator();
        AccessorDefinition acc = null;
        for (; it.hasNext();) {
          acc = (AccessorDefinition) it.next();
          if (type.equals(acc.getName())) {
            break;
          }
          acc = null;
        }
        if (acc == null) {
          return true;
        }

        dataProvider = createEmptyDataSet(acc.getStructure(), acc.isCollection());
      } else {
        MBeanNode mbeanNode = mJmxDCDef.findMBeanNodeByDisplayName(operationName);
        boolean mbean = false;
        boolean haveParamsChanged = false;
        if (mbeanNode != null && mbeanNode.getDisplayName().equals(operationName)) {
          methodName = mbeanNode.getDisplayName();
          // iterate over the parameters and update the binding runtimeValue
          // with the requested value
          // in case the objectName needs re-written , ie if it is dependent
          // on a parameter
          Object paramName, value;
          for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
            paramName = iter.next();
            value = params.get(paramName);
            Param paramNode = mbeanNode.getParameterMap().get(paramName);
            String oldval = null;
            if (paramNode != null) {
              oldval = (String) paramNode.getRuntimeValue();
              paramNode.setRuntimeValue(value);
              if (oldval == null ? value != null : !oldval.equals(value)) {
                haveParamsChanged = true;
              }
            }
          }
          mbean = true;
        }

        // if the name of this method is not the same as our dataControl name, then invoke
        // the mbean method.
        if (!getName().equals(type) && !mbean) {
          dataProvider = invokeMBeanOperation(bindingContext, operation);
        } else {
          if (haveParamsChanged) {
            String objectNameDcxStr = mbeanNode.getMObjectNameDcxStr();
            String newObjectName = JmxUtil.fixObjectName(objectNameDcxStr, mbeanNode.getParameterMap());
            MBeanNode oldMBeanNode = mJmxDCDef.findMBeanNodeByDisplayName(operationName);
            oldMBeanNode.setObjectName(new ObjectName(newObjectName));
            oldMBeanNode.setObjectNamePatternStr(newObjectName);
          }
          // we also need to update any outstanding updates so that
          // our method can return the correct values
          
         this.performUpdates();
         this.recreateProvider();
          
          DataProviderDataMap dataProviderMap =  (DataProviderDataMap)getDataProvider(); 
          dataProvider = dataProviderMap.get(methodName);
           _isInvoked = true;
        }
      }
    }  catch (Exception e) {
      if (_logger.isWarning()) {
        String msg = "Failed to invoke operation :\n" + "methodName : " + methodName + "\n on " + type + "\n\n";
        _logger.warning(msg, e);
      }
      throw new AdapterException(e);
    }
    if(_isInvoked == false && dataProvider ==null) {
      // not one of our ops so let super do its thing!
      return false;
    }

    processResult(dataProvider, bindingContext, operation);
    
    return true;
  }

  public void release() {
    rollbackTransaction();
  }
  
  public Definition lookupCache(String key) {
    if(mJmxDCDef.findJavaBeanStructureDefinition(key) != null) {
      return mJmxDCDef.findJavaBeanStructureDefinition(key);
    } 
    else if(mJmxDCDef.findStructureDefinition(key) != null) {
      return mJmxDCDef.findStructureDefinition(key);
    }
    return null;
  }
  
  public Definition getDefinition(String path, int index) {    
    if(path.equals(getName())){
      return mJmxDCDef.getStructure();
    } else {
      return _internalGetDefinition(path, index, false);  
    }
   
  } 
  
  public JmxDataControlDef getJmxDefinition() {
    return mJmxDCDef;
  }
  
  public Definition getDefinition(StructureDefinition contextStructDef, String path) {    
    String accessorName = path;
    String tail = null;
    //method names can come thru as "." qualified paths because the method binding
    //looks for the return type of the adapter_execute method by looking up the definition by dot qualified
    //name
    int dotIndex = path.indexOf(".");
    if(dotIndex != -1) {
      tail = path.substring(dotIndex+1);
      accessorName = accessorName.substring(0, dotIndex);
    }
    
    
    if(accessorName == null) {
      return contextStructDef;
    }
    
    if(contextStructDef != null) {
      AccessorDefinition ad = findStructureDefinition(contextStructDef, accessorName);
      if(ad != null) {
        StructureDef structDef = (StructureDef)ad.getStructure();
        if(structDef != null) {
          if(tail != null) {
            return getDefinition(structDef, tail);
          }
          // We need to decide if the node being loaded is at the
          // 'root' level, if so, we'll need to create a link back
          // to the parent from the child; otherwise we will miss any
          // changes
          JmxDCUtil.fixupParentAccessor(mJmxDCDef, ad, structDef);
          return structDef;
        }
      } else {
        //now lookup structure by qualified name
        StringBuffer sb = new StringBuffer(50);
        String qualifiedName = sb.append(contextStructDef.getFullName()).append(".").append(accessorName).toString();
        if(lookupCache(qualifiedName) != null) {
          contextStructDef = (StructureDefinition) lookupCache(qualifiedName);
          if(tail != null) {
            return getDefinition(contextStructDef, tail);
          }          
        } 
        else {
          //now look up by last name
          sb = new StringBuffer(50);
          String name = sb.append(contextStructDef.getName()).append(".").append(accessorName).toString();    
          if(lookupCache(name) != null) {
            contextStructDef = (StructureDefinition) lookupCache(name);
            if(tail != null) {
              return getDefinition(contextStructDef, tail);
            } 
          }
        }
      }
    }
    if(_logger.isSevere()){
      _logger.severe("Unable to find structure definition for : " + path + "\n\n");
    }
    return null;
  } 
  
  AccessorDefinition findStructureDefinition(StructureDefinition contextStructDef, String accessorName) {
    AccessorDefinition ad = (AccessorDefinition)contextStructDef.getAccessorDefinitions().find(accessorName);
    if(ad == null) {
      // look in children if nec
      ArrayList accs = (ArrayList)contextStructDef.getAccessorDefinitions();
      for (Object accDef : accs) {
        if( ((AccessorDefinition)accDef).getStructure() != contextStructDef) {
          ad = findStructureDefinition(((AccessorDefinition)accDef).getStructure(), accessorName);
          if(ad != null) {
            return ad;
          }
        }
      }
    }
    return ad;
  }
  
  StructureDefinition getStructure(String path) {
    int structNameIndex = path.indexOf(".", getStartIndex(path));
    if(structNameIndex == -1) {
      return mJmxDCDef.findStructureDefinition(path);
    } 
    String structName = path.substring(0, structNameIndex);
    return mJmxDCDef.findStructureDefinition(structName);
  }


  /**
   * indicate the end of this mbean txn
   * @throws AdapterException
   */
  private void endMBeanTransaction(boolean deepClean) throws AdapterException {
    if (mUpdatedBeans != null) {
      for (MBeanDataMap map : mUpdatedBeans) {
        if (deepClean) {
          map.clearUpdatesOfDescendants();
        }
        map.clearUpdates();
      }
      mUpdatedBeans.clear();
    }
    mUpdatedBeans = null;
    mTxnSession = null;
  }
  
  private void commitMBeanTransaction()    throws AdapterException {
    if (mTxnSession != null) {
      JmxUtil.invokeOperation(mJmxDCDef.getDefaultconnection(), mTxnSession, "commitSession", new Object[0], new String[0], false);
    }
  }
  
  public void rollbackMBeanTransaction() {
    if (mTxnSession != null) {
      try {
        JmxUtil.invokeOperation(mJmxDCDef.getDefaultconnection(), mTxnSession, "rollbackSession", new Object[0], new String[0], false);
      } catch (AdapterException e) {
        if (_logger.isSevere()) {
          _logger.severe("Rollback Failed.", e);
        }
      }
    }
  }
  
  private Object invokeMBeanOperation(Map bindingContext, OperationBinding operation) {
    
    // first we need to get the MBeanNode for this operation, this should be 
    // associated with the binding context 
    OperationInfo operationInfo = operation.getOperationInfo();
    String operationName = operationInfo.getOperationName();

    Object dataProvider = ((DCInvokeMethod)operationInfo).getInvokeInstance(((JUCtrlActionBinding)operation).getDataControl(),(BindingContext) bindingContext);
    
    if (dataProvider instanceof MBeanDataMap) {
      
      MBeanDataMap mbeanDataMap = (MBeanDataMap) dataProvider;
      
      ObjectName objName = mbeanDataMap.getResolvedObjectName();
      if (_logger.isFinest()) {
        _logger.finest("Calling MBean operation :" + operationName + " \n" + 
                       "for " + objName.getCanonicalName());
      }
      
      OperationParameter[] ops = ((DCInvokeMethod)operationInfo).getParameters();
      String[] signature = new String[ops.length];
      for(int i=0; i<ops.length; i++) {
        signature[i] = ops[i].getTypeName();
      }
     
      Object[] transVals = ((DCInvokeMethod)operationInfo).getTransientValues();
      Object params[] = (transVals != null ? transVals : 
                         ((DCInvokeMethod)operationInfo).fetchParameterValues((BindingContext)bindingContext,
                                                                              operation.getParamsMap()));

        _isInvoked = false;
        startTransaction();
        try{
          dataProvider = JmxUtil.invokeOperation(mJmxDCDef.getDefaultconnection(), mbeanDataMap.getResolvedObjectName(), operationName, params, signature, false);
        }catch(AdapterException e){
          // rollback
          rollbackMBeanTransaction();
          // rethrow so user knows of the error
          throw e;
        } finally {
          
          _isInvoked = true;
          // even if the operation failed, we'll refresh
          MBeanNode mbNode = mJmxDCDef.findMBeanNodeInCache(mbeanDataMap.getMStructureDef().getObjectName());
          if(mbNode != null && mbNode.getUpdatableOperationNames().contains(operationName)){
            // if this was an update op of some sort, we need to reload the mbean
            mbeanDataMap.refresh();
            if (mUpdatedBeans == null){
              mUpdatedBeans = new ArrayList<MBeanDataMap>();
            }
            mUpdatedBeans.add(mbeanDataMap);
            _transactionDirty = true;
            if(_logger.isWarning()){
              // this is problematic if another mbean has been created by
              // the datacontrol, ie they have not had a chance to be committed
              _logger.warning("Calling refreshStructure() after updatable op - new mbean may be present");
            }
            // though awkward, we do have to do this, if we do not do this
            // then we will not pick up changes to the underlying data
            // made by 'outside' entities
            mJmxDCDef.refreshStructure(false);
          }  

        }

        if (dataProvider == null) { // can happen in some cases - arrayofMBeans that does nnot retrieve... etc.
          dataProvider = JmxDCUtil.dummyData(mJmxDCDef, mbeanDataMap.getMBeanNode().getDisplayName(), operationName);
        }

        dataProvider = process(PROCESS_OPERATION, mbeanDataMap, mbeanDataMap.getMBeanNode().getDisplayName(), operationName, dataProvider);
    }

    return dataProvider;
  }
  
  /**
   * does the real work for getDefinition(String path, int index)
   * @param path
   * @param index
   * @param isStructRefreshed- true if we have already tried to refresh the structure, if we don't have it
   * 
   * @return structur def
   */
  private  Definition _internalGetDefinition(String path, int index, boolean isStructRefreshed) { 
    
    StructureDefinition rootStruc = mJmxDCDef.getStructure();

    Definition retDef = lookupCache(path);
    if(retDef != null) {
      return retDef;
    }

    AccessorDefinition ad = (AccessorDefinition)rootStruc.getAccessorDefinitions().find(path);
    if(ad != null) {
      return ad.getStructure();
    }
    
    // this level will almost always be our javabeans, ie java.lang.String for classes
    // that do not alter their state and are simple scalar.
    // at this time, only do this for scalars.
    try {
      if(!DCUtil.skipMetaDataLookup(path)) {
        Class clz = JBOClass.forName(path);
        if(DCUtil.isScalarType(clz)) {
          return JmxDCUtil.createJavaBeanDefinition(clz, mJmxDCDef, clz.getName());
        }
      }
    } catch (Exception e) {
    }
    
    StructureDefinition contextStructDef = getStructure(path);
    retDef = contextStructDef;
    if(contextStructDef != null) {     
      int structNameIndex = path.indexOf(".", getStartIndex(path));
      if(structNameIndex != -1) {
        retDef = getDefinition(contextStructDef, path.substring(structNameIndex+1));
      }
    }
    // if we didn't find the def for the path, we probably are dealing with
    // a renamed object name so , we may need to retrieve
    if(retDef == null) {
      retDef = lookupCache(path);
    }
    if(!isStructRefreshed && retDef == null  && contextStructDef != null) {
      // if we didn't get anywhere we should refresh
      // the structure definition from metadata 
      if(_logger.isWarning()){
        _logger.warning("Calling refreshStructure() could not find :" + path);
      }
      mJmxDCDef.refreshStructure(false);
      retDef = _internalGetDefinition(path, index, true);
      if (retDef != null) {
        if (_logger.isFinest()) {
          _logger.finest("Structure found after refreshStructure() -" + path);
        }
      } else if (_logger.isWarning()) {
        _logger.warning("Structure not found after refreshStructure() -" + path);
      }
    }
    
    if(retDef == null) {    
      // at this time we want to avoid exceptions being thrown
      retDef = new StructureDef(path);
    }
    
    return retDef;
  }
  
  private int
   getStartIndex(String path) {
    String rootpath = mJmxDCDef.getRootStructureName();
    int startIndex = 0;
    if(mJmxDCDef.isDCXRootpathInDefinition() == false) {
      return startIndex;
    }
    
    if(path.indexOf(rootpath) != -1 && !path.equals(rootpath)) {
      startIndex = rootpath.length()+1;        
    }
    
    return startIndex;
  }
    
  private ObjectName mTxnSession = null;
  
  private DataProviderDataMap mDataProvider = null;
  
  private ArrayList<MBeanDataMap> mUpdatedBeans = null;
  
  protected static final byte PROCESS_ATTRIBUTE = 0;
  protected static final byte PROCESS_OPERATION = 1;
  private boolean _isInvoked = false;
}

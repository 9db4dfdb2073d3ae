/*
 * Serves a data control's top-level MBean entries as a lazily filled map keyed by display name.
 * internalGet returns a cached value when one exists. Otherwise it resolves the key to an object
 * name pattern through the data control definition, builds an MBeanDataMap against the matching
 * structure, and caches the result. put and remove touch only the cache, so a removed key is
 * rebuilt on its next lookup.
 */
package oracle.adfinternal.model.adapter.jmx;

import java.util.HashMap;

import oracle.adf.model.adapter.dataformat.AccessorDef;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.common.JboAbstractMap;


public class DataProviderDataMap  extends JboAbstractMap {
  
  /**
   * Cache of built values per display name; only non-null results are ever stored here.
   */
  private HashMap<String, Object> _internalStore = new HashMap<String, Object>(10);
  private JmxDataControl _dataControl;

  public DataProviderDataMap(JmxDataControl dataControl) {
    _dataControl = dataControl;
  }

  protected Object internalGet(String key) {
      String objectNameStr = null;
      Object ret = _internalStore.get(key);
      
      if(ret!=null) 
          return ret;
      
      JmxDataControlDef dcDef = _dataControl.getJmxDefinition();
      objectNameStr = getObjectNamePatternString(dcDef, key);
      // A key with no matching MBean node yields null and is not cached, so it is looked up again
      // on every call.
      if (objectNameStr == null) {
          return null;
      }
      
      MBeanDataMap mbeanDataMap = null;
      
      StructureDefinition structDef = dcDef.getStructure();
      AccessorDef accDef = (AccessorDef)structDef.getAccessorDefinitions().find(key);
      // A key that names an accessor uses that accessor's structure; any other key is looked up by
      // its name with the root path prefixed.
      if(accDef!=null) {
          mbeanDataMap = new MBeanDataMap(_dataControl, objectNameStr, (MBeanStructureDef)accDef.getStructure(), null);
      } else {
          String fullName = dcDef.getRootpathAppendedName(key);
          mbeanDataMap = new MBeanDataMap(_dataControl, objectNameStr, (MBeanStructureDef)dcDef.findStructureDefinition(fullName), null);
      }

      // An empty map is cached as it is, while a non-empty one is replaced by whatever
      // buildMBeanDataMaps returns for it.
      if (mbeanDataMap.isEmpty()) {
        ret = mbeanDataMap;
      } else {
        ret = _dataControl.buildMBeanDataMaps(mbeanDataMap);
      }
      
      if(ret!=null) {
        _internalStore.put(key, ret);
        return ret;
      }

      return null;
  }

  
  private String getObjectNamePatternString(JmxDataControlDef jmxDCDef, String key) {
    MBeanNode node = jmxDCDef.findMBeanNodeByDisplayName(key);
    if (node == null) {
      return null;
    }
    // Prefers the node's pattern string and falls back to the canonical form of its concrete
    // object name.
    return node.getObjectNamePatternStr() != null ? 
           node.getObjectNamePatternStr() : node.getObjectName().getCanonicalName();
  }


  public Object remove(String key) {
    return _internalStore.remove(key);
  }


  @Override
  public Object put(Object key, Object value) {
    // Keys are stored by their toString value, so a null key throws NullPointerException.
    return _internalStore.put(key.toString(), value);
  }
}

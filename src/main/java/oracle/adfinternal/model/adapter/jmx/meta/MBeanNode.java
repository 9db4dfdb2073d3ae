/*
 * Mutable per-MBean record for the JMX data control: display name, object name or pattern,
 * visibility strings, an optional service MBean, and maps of parameters, attribute metadata,
 * operation metadata and fetched attribute values. MBeanAccessorDefinition puts attribute values
 * it reads from the MBean into the value map, keyed by attribute name. Getters return the live
 * maps and lists, so callers change this node's state directly. clearMetadata empties those
 * collections but keeps the identity, visibility and service fields.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.management.ObjectName;

public class MBeanNode {
  private boolean mTopLevel = false;
  private String mDisplayName;
  /**
   * Pattern string kept apart from the resolved mObjectName; the two are set independently and
   * nothing here keeps them in step.
   */
  private String mObjectNamePatternStr;
  private ObjectName mObjectName = null;
  /**
   * Separate string stored as given; nothing in this class ties it to mObjectName.
   */
  private String mObjectNameDcxStr;
  /**
   * All three visibility strings default to null and are stored as given.
   */
  private String mMBeanVisibility =
    null;
  private String mAttributeVisibility =
    null;
  private String mOperationVisibility =
    null;
  private ServiceMBeanNode mServiceMBean = null;
  private HashMap<String, Param> mParamMap =
    new HashMap<String, Param>();
  private HashMap<String, MBeanAttribute> mAttributeMetadataMap =
    new HashMap<String, MBeanAttribute>();
  private HashMap<String, MBeanOperationMetadata> mOperationMetadataMap =
    new HashMap<String, MBeanOperationMetadata>();
  /**
   * A later put for the same attribute name replaces the earlier value; entries go away only
   * through clearMetadata or direct map changes.
   */
  private HashMap<String, Object> mValueMap =
    new HashMap<String, Object>(); //jmx attribute name to jmx attribute object value mapping
  private ArrayList<MBeanNode> mMBeanAccessorList =
    new ArrayList<MBeanNode>(); //jmx attribute list to store child MBeanNode list
  private ArrayList<MBeanNode> mMBeanOperationList =
    new ArrayList<MBeanNode>();
  private ArrayList<String> mUpdatableOperationNames = new ArrayList<String>();
  /**
   * Unlike the collections above, starts null and is not reset by clearMetadata.
   */
  private Set<ObjectName> mObjectNames = null;

  public MBeanNode() {
    super();
  }

  /**
   * Empties the seven maps and lists in place, so references already handed out by the getters
   * also see empty contents.
   */
  public void clearMetadata() {
    mParamMap.clear();
    mAttributeMetadataMap.clear();
    mOperationMetadataMap.clear();
    mValueMap.clear();
    mMBeanAccessorList.clear();
    mMBeanOperationList.clear();
    mUpdatableOperationNames.clear();
  }

  public void setDisplayName(String sValue) {
    this.mDisplayName = sValue;
  }

  public String getDisplayName() {
    return this.mDisplayName;
  }

  public void setObjectNamePatternStr(String mObjectNamePatternStr) {
    this.mObjectNamePatternStr = mObjectNamePatternStr;
  }

  public String getObjectNamePatternStr() {
    return mObjectNamePatternStr;
  }

  public void setObjectName(ObjectName mObjectName) {
    this.mObjectName = mObjectName;
  }

  public ObjectName getObjectName() {
    return mObjectName;
  }

  public void setTopLevel(boolean mTopLevel) {
    this.mTopLevel = mTopLevel;
  }

  public boolean isTopLevel() {
    return mTopLevel;
  }

  public void setServiceMBean(ServiceMBeanNode mServiceMBean) {
    this.mServiceMBean = mServiceMBean;
  }

  public ServiceMBeanNode getServiceMBean() {
    return mServiceMBean;
  }

  public void setMBeanVisibility(String mMBeanVisibility) {
    this.mMBeanVisibility = mMBeanVisibility;
  }

  public String getMBeanVisibility() {
    return mMBeanVisibility;
  }

  public void setAttributeVisibility(String mAttributeVisibility) {
    this.mAttributeVisibility = mAttributeVisibility;
  }

  public String getAttributeVisibility() {
    return mAttributeVisibility;
  }

  public void setOperationVisibility(String mOperationVisibility) {
    this.mOperationVisibility = mOperationVisibility;
  }

  public String getOperationVisibility() {
    return mOperationVisibility;
  }

  public HashMap<String, Param> getParameterMap() {
    return mParamMap;
  }

  public HashMap<String, MBeanAttribute> getMAttributeMetadataMap() {
    return mAttributeMetadataMap;
  }

  public HashMap<String, MBeanOperationMetadata> getOperationMetadataMap() {
    return mOperationMetadataMap;
  }

  public HashMap<String, Object> getValueMap() {
    return mValueMap;
  }

  public ArrayList<MBeanNode> getMBeanAccessorList() {
    return mMBeanAccessorList;
  }

  public ArrayList<MBeanNode> getMBeanOperationList() {
    return mMBeanOperationList;
  }

  public ArrayList<String> getUpdatableOperationNames() {
    return mUpdatableOperationNames;
  }

  public void setObjectNames(Set<ObjectName> names) {
    mObjectNames = names;
  }

  public Set<ObjectName> getObjectNames() {
    return mObjectNames;
  }

  public void setMObjectNameDcxStr(String mObjectNameDcxStr) {
    this.mObjectNameDcxStr = mObjectNameDcxStr;
  }

  public String getMObjectNameDcxStr() {
    return mObjectNameDcxStr;
  }
}

/*
 * Presents one MBean as a map for the JMX data control, reading its attributes lazily and
 * buffering writes until commit. The constructor resolves the given object name, which may be a
 * pattern, using the MBean node's parameters and the parent's key properties. The first get runs
 * init, which reads every attribute in one server call and sorts the values into read-only and
 * updatable maps. Child accessors are loaded on demand as nested maps that point back to this one
 * as parent. Puts collect in mUpdates and are written by performUpdates at commit. refresh and
 * clearUpdates reset the cached state, and refresh keeps children that still have pending updates
 * so getAccessor can restore them.
 */
package oracle.adfinternal.model.adapter.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.adf.model.adapter.AdapterException;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.meta.JmxUtil;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanAttribute;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanNode;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.adfinternal.model.adapter.jmx.meta.Param;
import oracle.adfinternal.model.adapter.jmx.resource.Messages;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.jbo.common.JboAbstractMap;

class MBeanDataMap extends JboAbstractMap {
    /**
     * Starts true and is set back to true by clearUpdates and refresh, so the next internalGet
     * runs init and rereads the attributes.
     */
    private boolean mNotInit = true;
    private MBeanNode mMBeanNode = null;
    /**
     * Name after pattern resolution; falls back to the name as given when resolution fails or the
     * resolved name is rejected. equals compares maps by this value.
     */
    private ObjectName mResolvedObjectName = null;
    /**
     * Parameters that had neither a runtime value nor a usable parent key property; when any are
     * listed, the resolved name ends in ",*" and stays a pattern.
     */
    private ArrayList<String> mUnresolvedKeys = new ArrayList<String>();
    private MBeanStructureDef mStructureDef;
    /**
     * Filled by init with values of non-writable attributes, keyed by attribute name (the
     * descriptor "name" field for model MBeans).
     */
    private HashMap mReadOnlyProperties = new HashMap(10);
    /**
     * Filled by init with values of writable attributes; internalGet reads it only when no pending
     * update exists for the key.
     */
    private HashMap mUpdateableProperties = new HashMap(10);
    private MBeanDataMap mParent = null;
    /**
     * Cache of loaded child accessors by key, holding a child map, an array of them, or what
     * buildMBeanDataMaps returns.
     */
    private HashMap<String, Object> mAccessors = new HashMap<String, Object>(10);
    /**
     * Children that had pending updates when refresh ran, or that addToModifiedList recorded;
     * getAccessor takes one back out the next time its key is read.
     */
    private HashMap<String, Object> mModifiedAccessors = new HashMap<String, Object>(10);
    /**
     * Accessors from before refresh; addToModifiedList searches them when a child is no longer
     * among the current accessors.
     */
    private HashMap<String, Object> mOldAccessors = new HashMap<String, Object>(10);
    /**
     * Stays null until the first accepted put, so a null value means there is nothing to write;
     * refresh checks it to decide which children are modified.
     */
    private HashMap mUpdates = null;
    /**
     * Set by setDMLState; performUpdates switches on it, and null means no change was registered.
     */
    private JmxDataControl.DMLType mDMLType = null;
    private JmxDataControl mJmxDataControl;
    private static final ADFLogger mLogger = ADFLogger.createADFLogger(MBeanDataMap.class);

    /**
     * With no parent object name, resolveObjectName can only use runtime parameter values and the
     * pattern's own key properties.
     */
    MBeanDataMap(JmxDataControl dataControl, String objectNameStr, MBeanStructureDef structureDef,
        MBeanDataMap parent) {
        this(dataControl, objectNameStr, structureDef, parent, null);
    }

    /**
     * The name is resolved here, so mMBeanNode and mResolvedObjectName are set before the first
     * get.
     */
    MBeanDataMap(JmxDataControl dataControl, String objectNameStr, MBeanStructureDef structureDef,
        MBeanDataMap parent, ObjectName parentObjName) {

        if (structureDef == null)
            throw new RuntimeException(Messages.getString(Messages.STRUCTURE_DEFINITON_IS_NULL));

        mJmxDataControl = dataControl;
        mParent = parent;
        mStructureDef = structureDef;
        resolveObjectName(objectNameStr, parentObjName);
    }

    MBeanDataMap getParent() {

        return mParent;
    }

    /**
     * Two maps are equal only when they share the same non-null resolved object name.
     */
    @Override
    public boolean equals(Object other) {

        if (!(other instanceof MBeanDataMap)) {
            return false;
        }
        MBeanDataMap mdmOther = (MBeanDataMap) other;

        // A map whose resolved name is null equals no map, not even itself.
        if (this.getResolvedObjectName() != null) {
            if (this.getResolvedObjectName().equals(mdmOther.getResolvedObjectName())) {
                return true;
            }
        }
        return false;
    }

    void setDMLState(JmxDataControl.DMLType type) {
        mDMLType = type;
    }

    JmxDataControl.DMLType getDMLState() {
        return mDMLType;
    }

    /**
     * Finds the accessor key under which a map equal to chld (same resolved name) is held, first
     * among the current accessors and then among those saved by refresh, and records chld under
     * that key. If no key holds it, nothing is recorded.
     */
    void addToModifiedList(MBeanDataMap chld) {
        if (chld == null) {
            return;
        }
        String key = null;
        if (!this.mAccessors.isEmpty()) {
            for (Map.Entry<String, Object> e : this.mAccessors.entrySet()) {
                // The break on a match inside an array leaves only the inner loop; this check then
                // ends the outer loop.
                if (key != null) {
                    break;
                }
                Object obj = e.getValue();
                if (obj instanceof MBeanDataMap) {
                    if (obj.equals(chld)) {
                        key = e.getKey();
                        break;
                    }
                } else if (obj instanceof MBeanDataMap[]) {
                    for (MBeanDataMap m : (MBeanDataMap[]) obj) {
                        if (m.equals(chld)) {
                            key = e.getKey();
                            break;
                        }
                    }
                }
            }
        }

        if (key == null) {
            if (!this.mOldAccessors.isEmpty()) {
                for (Map.Entry<String, Object> e : this.mOldAccessors.entrySet()) {
                    if (key != null) {
                        break;
                    }
                    Object obj = e.getValue();
                    if (obj instanceof MBeanDataMap) {
                        if (obj.equals(chld)) {
                            key = e.getKey();
                            break;
                        }
                    } else if (obj instanceof MBeanDataMap[]) {
                        for (MBeanDataMap m : (MBeanDataMap[]) obj) {
                            if (m.equals(chld)) {
                                key = e.getKey();
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (key != null) {
            this.mModifiedAccessors.put(key, chld);
        }
    }

    /**
     * A failed commit is rolled back, and the exception is passed on to the caller.
     */
    protected void autoCommit() {
        // Runs after each accepted put, so with auto-commit on every single attribute change is
        // committed on its own.
        if (mJmxDataControl.getJmxDefinition().isAutoCommit()) {
            try {
                mJmxDataControl.commitTransaction();
            } catch (Exception e) {
                mJmxDataControl.rollbackMBeanTransaction();
                throw e;
            }
        }
    }

    /**
     * A put is kept only when the structure definition has the key as a writable attribute, or,
     * when it has no definition for it, the node's metadata gives it the type "pattern". Other
     * keys are dropped without error. The MBean is not written here; the value waits in mUpdates
     * until updateMBean runs at commit.
     */
    protected void internalPut(String key, Object value) {
        if (mLogger.isFinest()) {
            mLogger.finest("Updating MBean :" + this.getMStructureDef().getObjectName().getCanonicalName() + " \n" +
                "attribute: " + key + " value: " + value);
        }
        AttributeDefinition ad = (AttributeDefinition) this.getMStructureDef().getAttributeDefinitions().find(key);
        boolean putFlag = ad != null && !ad.isReadOnly();

        if (ad == null) {
            MBeanAttribute mbeanAttribute =
                JmxDCUtil.getAttributeMetadata(this.mJmxDataControl.getJmxDefinition(), this.getMBeanNode().getDisplayName(),
                                               key);
            if (mbeanAttribute != null && "pattern".equals(mbeanAttribute.getType())) {
                putFlag = true;
            }
        }
        if (putFlag) {
            if (mUpdates == null) {
                mUpdates = new HashMap(10);
            }
            mUpdates.put(key, value);
            // Marks the data control's transaction as having changes before the optional
            // auto-commit.
            mJmxDataControl._transactionDirty = true;
            autoCommit();
        }
    }

    /**
     * Lookup order is pending update, read-only value, updatable value, then child accessor. A put
     * therefore shadows the MBean's value: after put("State", "RUNNING"), get("State") returns
     * "RUNNING" whatever the server reports, until clearUpdates or refresh drops mUpdates. Every
     * result passes through the data control's process step.
     */
    protected Object internalGet(String key) {
        Object ret = null;
        if (mNotInit) {
            init();
        }
        // "autokey" is a synthetic key giving the canonical resolved name; it returns before the
        // process step.
        if (key.equals("autokey")) {
            return mResolvedObjectName.getCanonicalName();
        }

        if (mUpdates != null && mUpdates.containsKey(key)) {
            ret = mUpdates.get(key);
        }
        else if (mReadOnlyProperties.containsKey(key)) {
            ret = getReadOnlyProperty(key);
        }
        else if (mUpdateableProperties.containsKey(key)) {
            ret = mUpdateableProperties.get(key);
        }
        else {
            ret = getAccessor(key);
        }

        String displayName = (getMBeanNode() != null ? getMBeanNode().getDisplayName() : null);
        ret =
            mJmxDataControl.process(JmxDataControl.PROCESS_ATTRIBUTE, this, displayName, key, ret);

        return ret;
    }

    /**
     * Returns the cached accessor, else one saved as modified by refresh, else a freshly loaded
     * one. A null load is not cached, so the key is loaded again on each later read.
     */
    private Object getAccessor(String key) {
        Object acc = mAccessors.get(key);
        if (acc == null) {
            acc = mModifiedAccessors.get(key);
            if (acc != null) {
                // A reloaded accessor list gets back any child that was modified before the
                // refresh, so its pending updates are not lost. Only children that still have
                // pending updates are swapped in. A single modified child is reused as it is.
                if (acc instanceof MBeanDataMap[]) {
                    // For example, saved [A with updates, B] and reloaded [A', B', C'], where A'
                    // has A's name, gives [A, B', C'].
                    Object newData = loadAccessor(key);
                    if (newData instanceof MBeanDataMap[]) {
                        MBeanDataMap[] loadedData = (MBeanDataMap[]) newData;
                        MBeanDataMap[] data = (MBeanDataMap[]) acc;
                        for (MBeanDataMap d : data) {
                            if (d.getUpdates() != null) {
                                for (int i = 0; i < loadedData.length; i++) {
                                    if (loadedData[i].equals(d)) {
                                        loadedData[i] = d;
                                    }
                                }
                            }
                        }
                    }
                    acc = newData;
                }
                // A saved entry is used once; later reads take the cached value until refresh
                // saves it again.
                mModifiedAccessors.remove(key);
            } else {
                acc = loadAccessor(key);
            }
            if (acc != null) {
                mAccessors.put(key, acc);
            }
        }

        return acc;
    }

    /**
     * Only accessors whose structure is an MBeanStructureDef are loaded; any other, and any
     * exception, give null, the exception being logged at info level.
     */
    private Object loadAccessor(String key) {
        try {
            AccessorDefinition sd =
                (AccessorDefinition) this.getMStructureDef().getAccessorDefinitions().find(key);
            if (sd != null && sd.getStructure() instanceof MBeanStructureDef) {

                MBeanStructureDef mbeanStructDef = (MBeanStructureDef) sd.getStructure();
                MBeanNode mbeanNode =
                    mJmxDataControl.getJmxDefinition().findMBeanNodeInCache(mbeanStructDef.getObjectName());
                if (mbeanNode != null) {
                    String objectNameStr = mbeanNode.getObjectNamePatternStr();
                    // When the node names a service MBean with an operation, that operation is
                    // invoked through JmxUtil.getServicedObjectName to get the child's object
                    // name; a null answer keeps the node's pattern.
                    if (mbeanNode.getServiceMBean() != null &&
                        mbeanNode.getServiceMBean().getObjectNameAsString() != null &&
                        mbeanNode.getServiceMBean().getOperationMetadata() != null) {
                        Object params[] = new Object[0];
                        String signature[] = new String[0];
                        // With exactly one declared parameter, its type is the signature and this
                        // map's resolved name the argument; any other count calls the operation
                        // with no arguments.
                        if (mbeanNode.getServiceMBean().getParameterMap().size() == 1) {
                            params = new Object[1];
                            signature = new String[1];
                            for (String name : mbeanNode.getServiceMBean().getParameterMap().keySet()) {
                                Param param = mbeanNode.getServiceMBean().getParameterMap().get(name);
                                if (param != null) {
                                    signature[0] = param.getType();
                                    params[0] = this.getResolvedObjectName();
                                }
                            }
                        }
                        String serviceObjectNameStr =
                            mbeanNode.getServiceMBean().getObjectNameAsString();
                        ObjectName serviceObjectName =
                            mJmxDataControl.getJmxDefinition().getServiceObjectNameMap().get(serviceObjectNameStr);
                        // Service object names are parsed once and kept in the definition's map
                        // keyed by their string form.
                        if (serviceObjectName == null) {
                            serviceObjectName = new ObjectName(serviceObjectNameStr);
                            mJmxDataControl.getJmxDefinition().getServiceObjectNameMap().put(serviceObjectNameStr,
                                                                                             serviceObjectName);
                        }
                        ObjectName objectName =
                            JmxUtil.getServicedObjectName(mJmxDataControl.getMBeanServerConnection(),
                                                          serviceObjectName,
                                                          mbeanNode.getServiceMBean().getOperationMetadata().getName(),
                                                          params, signature);
                        if (objectName != null) {
                            objectNameStr = objectName.getCanonicalName();
                        }
                    }
                    // The child is built with this map as parent and its resolved name as parent
                    // name, so its parameters can be filled from this map's key properties.
                    MBeanDataMap mbeanDataMap =
                        new MBeanDataMap(mJmxDataControl, objectNameStr, mbeanStructDef,
                                         this, this.getResolvedObjectName());

                    // A non-empty child is handed to the data control's buildMBeanDataMaps, whose
                    // result becomes the accessor value.
                    if (mbeanDataMap != null && !mbeanDataMap.isEmpty()) {
                        return mJmxDataControl.buildMBeanDataMaps(mbeanDataMap);
                    } else {
                        return mbeanDataMap;
                    }
                } else {
                    // Without a cached node, the child is built straight from the structure's own
                    // object name.
                    return new MBeanDataMap(mJmxDataControl,
                                            mbeanStructDef.getObjectName().getCanonicalName(), mbeanStructDef,
                                            this, this.getResolvedObjectName());
                }
            }
        } catch (Throwable t) {
            mLogger.info(t);
        }
        return null;
    }

    // When there are accessors that are ObjectNames, the accessor is returned
    // as an MBeanDataMap instead of an ObjectName, so the accessors have data to display.
    private Object getReadOnlyProperty(String key) {

        DefinitionContainer accessors = this.getMStructureDef().getAccessorDefinitions();
        AccessorDefinition sd = null;
        if (!accessors.isEmpty()) {
            sd = (AccessorDefinition) accessors.find(key);
        }
        if (sd != null) {
            // ObjectName-typed accessors are wrapped as child maps so they have data to show. An
            // ObjectName[] accessor becomes an array of maps, and a null name or array is returned
            // as null.
            if (sd.getJavaTypeString().equals(ObjectName.class.getName())) {
                // These child maps are built anew on each call and are not stored in mAccessors.
                return mReadOnlyProperties.get(key) == null ? null : new MBeanDataMap(mJmxDataControl,
                                        ((ObjectName) mReadOnlyProperties.get(key)).getCanonicalName(),
                                        (MBeanStructureDef) sd.getStructure(), this);
            } else {

                // The empty array serves only to get the ObjectName[] class name for comparison
                // with the accessor's type string.
                ObjectName objs[] = new ObjectName[0];
                if (sd.getJavaTypeString().equals(objs.getClass().getName())) {
                    objs = (ObjectName[]) mReadOnlyProperties.get(key);
                    if (objs != null) {
                        MBeanDataMap maps[] = new MBeanDataMap[objs.length];
                        MBeanStructureDef strdef = (MBeanStructureDef) sd.getStructure();
                        for (int i = 0; i < objs.length; i++) {
                            maps[i] =
                                    new MBeanDataMap(mJmxDataControl, objs[i].getCanonicalName(), strdef, this);
                        }
                        return maps;
                    } else {
                        return objs;
                    }
                } else {
                    return mReadOnlyProperties.get(key);
                }
            }
        } else {
            return mReadOnlyProperties.get(key);
        }
    }

    /**
     * mNotInit is cleared before the try, so a failure is not retried on each get; it is logged
     * and the maps keep whatever was put in so far.
     */
    private void init() {

        initMBeanServerConnection();
        mNotInit = false;
        try {
            mReadOnlyProperties.clear();
            mUpdateableProperties.clear();
            // Without a connection both maps stay empty after the clear.
            if (mJmxDataControl.getMBeanServerConnection() != null) {
                MBeanInfo info =
                    mJmxDataControl.getJmxDefinition().findAndCacheMBeanInfo(getResolvedObjectName());
                mLogger.info("Name:" + getResolvedObjectName().getKeyProperty("name"));
                // For model MBeans, keys come from each attribute descriptor's "name" field and
                // each attribute must pass JmxUtil.accept; the other branch takes every attribute
                // under its info name with no such check.
                if (info instanceof ModelMBeanInfo) {

                    ModelMBeanInfo modelinfo = (ModelMBeanInfo) info;
                    MBeanAttributeInfo[] attrInfoArr = info.getAttributes();
                    AttributeList attrValList = getMBeanAttributes(getResolvedObjectName(), attrInfoArr);
                    MBeanAttributeInfo attrInfo;
                    for (int i = 0; i < attrValList.size(); i++) {
                        // Values are matched to attribute infos by name: getAttributes leaves out
                        // the attributes it cannot read.
                        attrInfo = modelinfo.getAttribute(((Attribute) attrValList.get(i)).getName());
                        String displayName = (getMBeanNode() != null ? getMBeanNode().getDisplayName() : null);
                        if (JmxUtil.accept(mJmxDataControl.getJmxDefinition(), info, attrInfo, displayName)) {
                            Attribute attr = (Attribute) attrValList.get(i);
                            ModelMBeanAttributeInfo m = modelinfo.getAttribute(attr.getName());
                            if (!m.isWritable()) {
                                // The "objectName" attribute is stored as this map's canonical
                                // resolved name rather than the value read from the server.
                                if ("objectName".equals(m.getDescriptor().getFieldValue("name"))) {
                                    mReadOnlyProperties.put(m.getDescriptor().getFieldValue("name"),
                                                            getResolvedObjectName().getCanonicalName());
                                } else {
                                    mReadOnlyProperties.put(m.getDescriptor().getFieldValue("name"),
                                                            ((Attribute)
                                                             attrValList.get(i)).getValue());
                                }
                            } else {
                                mUpdateableProperties.put(m.getDescriptor().getFieldValue("name"),
                                                          ((Attribute)
                                                           attrValList.get(i)).getValue());
                            }
                        }
                    }
                } else {
                    // Values are looked up by name, so an attribute the server could not read is
                    // stored as null instead of shifting later values.
                    MBeanAttributeInfo[] attrInfoArr = info.getAttributes();
                    AttributeList attrValList = getMBeanAttributes(getResolvedObjectName(), attrInfoArr);
                    for (int i = 0; i < attrInfoArr.length; i++) {
                        MBeanAttributeInfo attrInfo = attrInfoArr[i];
                        if (!attrInfo.isWritable()) {
                            if ("objectName".equals(attrInfo.getName())) {
                                mReadOnlyProperties.put(attrInfo.getName(),
                                                        getResolvedObjectName().getCanonicalName());
                            } else {
                                mReadOnlyProperties.put(attrInfo.getName(), valueOf(attrValList, attrInfo.getName()));
                            }
                        } else {
                            mUpdateableProperties.put(attrInfo.getName(), valueOf(attrValList, attrInfo.getName()));
                        }
                    }

                }

            }

        } catch (Exception e) {
            mLogger.info(e);
        }
    }

    /**
     * The value of the named attribute in the list, null when the list leaves it out.
     */
    private static Object valueOf(AttributeList attrValList, String name) {
        // Linear scan; the first attribute with the name wins.
        for (Object attr : attrValList) {
            if (((Attribute) attr).getName().equals(name)) {
                return ((Attribute) attr).getValue();
            }
        }
        return null;
    }

    /**
     * Reads all listed attributes in one getAttributes call, names in info order. Under JMX the
     * returned list leaves out attributes that could not be read. Any exception is logged as
     * severe and gives null.
     */
    protected AttributeList getMBeanAttributes(ObjectName objectName, MBeanAttributeInfo[] attrs) {
        AttributeList attrList = null;
        try {
            String[] names = new String[attrs.length];
            int i = 0;
            for (MBeanAttributeInfo attrInfo : attrs) {
                names[i] = attrInfo.getName();
                i++;
            }
            attrList = mJmxDataControl.getMBeanServerConnection().getAttributes(objectName, names);
            if (mLogger.isFine()) {
                for (Object o : attrList) {
                    mLogger.fine("Value: " + o.toString());
                }
            }
        } catch (Exception e) {
            if (mLogger.isSevere()) {
                String info = "Getting MBean attributes ";
                if (objectName != null) {
                    info += "From objectName : " + objectName.getCanonicalName();
                }
                mLogger.severe(info, e);
            }
        }
        return attrList;
    }

    /*
     *  Resolve an ObjectName pattern by filling in the MBean node parameters with their runtime values
     *  or with the key properties of the parent's object name. The "name" key is never taken from the parent.
     */
    private void resolveObjectName(String objectNameStr, ObjectName parentName) {
        ObjectName objectName = null;
        Map propertyMap = new HashMap();
        try {
            // If the string does not parse, objectName stays null and so does the resolved name
            // after the fallback below.
            objectName = new ObjectName(objectNameStr);
            /* Look up the MBean node for this object name */
            mMBeanNode =
                    mJmxDataControl.getJmxDefinition().findMBeanNodeInCache(objectName);

            // Names that are not patterns, or have no cached node, are kept as given through the
            // fallback at the end.
            if (objectName.isPattern() && mMBeanNode != null) {
                String resolvedObjectNameStr = objectName.getDomain();
                if (resolvedObjectNameStr == null) {
                    Param param = mMBeanNode.getParameterMap().get("domain");
                    if (param != null) {
                        assert (param.getRuntimeValue() instanceof String) :
                            "ObjectName parameters should have \"String\" values.";
                        resolvedObjectNameStr = (String) param.getRuntimeValue();
                    }
                }
                // The domain part ends in ":", with "*:" when no domain was found.
                resolvedObjectNameStr =
                        (resolvedObjectNameStr == null) ? "*:" : resolvedObjectNameStr + ":";
                boolean removeTrailingComma = false;

                // Starts from the pattern's own key properties; a parameter with the same key
                // overrides it below.
                for (Iterator keyIter = objectName.getKeyPropertyList().keySet().iterator();
                     keyIter.hasNext(); ) {
                    removeTrailingComma = true;
                    String key = (String) keyIter.next();
                    propertyMap.put(key, objectName.getKeyProperty(key));
                }

                // The "domain" parameter is used only above. Otherwise a runtime value wins, then
                // the parent's key property of the same name except for "name", else the key is
                // left unresolved. Example: pattern "app:type=Server,*", parameter "Location" with
                // no runtime value and parent "app:Location=s1,name=p" give
                // "app:type=Server,Location=s1" (key order follows the HashMap).
                for (String  name : mMBeanNode.getParameterMap().keySet()) {
                    Param param = mMBeanNode.getParameterMap().get(name);
                    String val = null;

                    if (param != null && !param.getName().equals("domain")) {

                        if (param.getRuntimeValue() != null) {
                            assert (param.getRuntimeValue() instanceof String) : "ObjectName parameters should have \"String\" values.";
                            val = (String) param.getRuntimeValue();
                        } else if (parentName != null && !param.getName().equals("name") &&
                                   (val = parentName.getKeyProperty(param.getName())) !=
                                   null) {
                            // value taken from the parent's object name
                        } else {
                            mUnresolvedKeys.add(param.getName());
                            continue;
                        }
                        removeTrailingComma = true;
                        propertyMap.put(param.getName(), val);
                    }
                }
                for (Object key : propertyMap.keySet()) {
                    String val = (String) propertyMap.get(key);
                    if (val != null) {
                        resolvedObjectNameStr += key + "=" + val + ",";
                    }
                }

                // Drops the comma written after the last key=value pair.
                if (removeTrailingComma) {
                    resolvedObjectNameStr =
                            resolvedObjectNameStr.substring(0, (resolvedObjectNameStr.length() - 1));
                }
                if (!mUnresolvedKeys.isEmpty()) {
                    // Unresolved keys make the name a pattern again so it can still match MBeans.
                    resolvedObjectNameStr += ",*";
                }

                mResolvedObjectName = new ObjectName(resolvedObjectNameStr);

                initMBeanServerConnection();
                // Only a concrete name is checked; when JmxUtil.accept rejects it, the name is
                // reset and the fallback below uses the original pattern.
                if (getResolvedObjectName() != null && !getResolvedObjectName().isPattern()) {
                    MBeanInfo info =
                        mJmxDataControl.getJmxDefinition().findAndCacheMBeanInfo(getResolvedObjectName());

                    String displayName = (getMBeanNode() != null ? getMBeanNode().getDisplayName() : null);
                    if (!JmxUtil.accept(mJmxDataControl.getJmxDefinition(), info, displayName)) {
                        mResolvedObjectName = null;
                    }
                }
            }
        } catch (Exception e) {
            if (mLogger.isSevere()) {
                mLogger.severe(e);
            }
        }

        if (mResolvedObjectName == null) {
            mResolvedObjectName = objectName;
        }
    }

    private void initMBeanServerConnection() {
        // The returned connection is discarded; the call is made before the connection is used.
        mJmxDataControl.getJmxDefinition().getDefaultconnection();
    }


    /**
     * Drops pending writes, cached children and DML state and marks the map for reload. Unlike
     * refresh it keeps no modified children and leaves mOldAccessors as is.
     */
    void clearUpdates() {

        if (mUpdates != null && mUpdates.size() > 0) {
            mUpdates.clear();
        }
        mUpdates = null;

        mAccessors.clear();
        mModifiedAccessors.clear();
        mNotInit = true;
        mDMLType = null;
    }

    /**
     * Clears cached children depth-first before this map, since clearUpdates empties mAccessors,
     * which this walk reads.
     */
    void clearUpdatesOfDescendants() {
        Iterator it = mAccessors.values().iterator();
        Object obj;
        while (it.hasNext()) {
            obj = it.next();
            if (obj instanceof MBeanDataMap) {
                ((MBeanDataMap) obj).clearUpdatesOfDescendants();
            } else if (obj instanceof MBeanDataMap[]) {
                MBeanDataMap[] maps = (MBeanDataMap[]) obj;
                for (MBeanDataMap m : maps) {
                    m.clearUpdatesOfDescendants();
                }
            }
        }
        clearUpdates();
    }

    /**
     * Children with pending updates keep them and are saved in mModifiedAccessors. An array is
     * saved whole when any member has updates, e.g. [A with updates, B] under "servers". This
     * map's own pending updates are dropped.
     */
    void refresh() {
        for (Map.Entry<String, Object> entry : mAccessors.entrySet()) {
            Object acc = entry.getValue();
            if (acc instanceof MBeanDataMap[]) {
                boolean bMod = false;
                MBeanDataMap[] data = (MBeanDataMap[]) acc;
                for (MBeanDataMap d : data) {
                    if (d.getUpdates() != null) {
                        bMod = true;
                        break;
                    }
                }
                if (bMod) {
                    mModifiedAccessors.put(entry.getKey(), acc);
                }
            } else if (acc instanceof MBeanDataMap) {
                if (((MBeanDataMap) acc).getUpdates() != null) {
                    mModifiedAccessors.put(entry.getKey(), acc);
                }
            }
        }
        // Overwrites earlier saved entries with the same key; entries under other keys remain.
        mOldAccessors.putAll(mAccessors);
        mAccessors.clear();
        if (mUpdates != null) {
            mUpdates.clear();
            mUpdates = null;
        }
        // The structure definition is refreshed too, so the next init and accessor loads use its
        // current metadata.
        mStructureDef.refresh();
        mNotInit = true;
    }

    /*** ACCESSOR METHODS ***/
    public MBeanNode getMBeanNode() {
        return mMBeanNode;
    }

    public ObjectName getResolvedObjectName() {
        return mResolvedObjectName;
    }

    public MBeanStructureDef getMStructureDef() {
        return mStructureDef;
    }

    public HashMap getUpdates() {
        return mUpdates;
    }

    /*******************************************************************
     * Commit update              *
     *******************************************************************/

    void performUpdates() {
        if (this.getDMLState() == null) {
            return;
        }
        // Only UPDATE writes to the MBean here.
        switch (this.getDMLState()) {
        case UPDATE:
            updateMBean();
            break;
        case INSERT:
            insertMBean();
            break;
        case DELETE:
            deleteMBean();
            break;

        }
    }

    void updateMBean() {
        Map updates = getUpdates();
        // With nothing pending, no server call is made.
        if (updates == null || updates.size() == 0) {
            return;
        }
        try {
            Iterator iter = updates.keySet().iterator();
            ObjectName obj = getResolvedObjectName();
            // All pending updates go to the MBean in one setAttributes call. Any failure is
            // rethrown as an AdapterException, also an attribute that setAttributes leaves out of
            // the list it returns because it could not be set.
            AttributeList al = new AttributeList(updates.size());

            while (iter.hasNext()) {
                String name = (String) iter.next();
                al.add(new Attribute(name, updates.get(name)));
            }
            // Pending updates are not cleared here; clearUpdates or refresh drops them afterwards.
            AttributeList set = mJmxDataControl.getMBeanServerConnection().setAttributes(obj, al);
            if (set.size() < al.size()) {
                throw new JMException("Only " + set + " of " + al + " set on " + obj.getCanonicalName());
            }

        } catch (Exception ex) {
            throw new AdapterException(ex);
        }
    }

    private void insertMBean() {
        if (mLogger.isConfig()) {
            mLogger.config("insertMBean not implemented");
        }
        return;
    }

    private void deleteMBean() {
        if (mLogger.isConfig()) {
            mLogger.config("deleteMBean not implemented");
        }
        return;
    }
}

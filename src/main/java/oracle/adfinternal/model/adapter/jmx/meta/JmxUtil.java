package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.adf.model.adapter.AdapterException;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.JmxConstants;
import oracle.adfinternal.model.adapter.jmx.JmxDataControlDef;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Static helpers for the JMX data control. They invoke MBean operations, read attributes with a
 * fallback over pattern matches, substitute parameters into ObjectName strings, and filter MBeans,
 * attributes and operations by the descriptor "visibility" level.
 */
public class JmxUtil {

    private static final ADFLogger mLogger                    = ADFLogger.createADFLogger(JmxUtil.class);

    /**
     * Utility method to invoke an operation on an MBean.
     * @param connection MBeanServerConnection to query the server. 
     * @param objName the ObjectName of the MBean on which the method is to be invoked.
     * @param methodName Name of the method to invoke. 
     * @param params An array containing the parameters of the method to be invoked.
     * @param signature An array containing the signature of the method to be invoked.
     * @param silent if set to true then it will not throw a AdapterException in case of failure.
     * @return The object that is returned by the method,
     *          null in case of any exceptions if silent is true.  
     * @throws AdapterException if the invocation fails and silent is false.
     */
    public static Object invokeOperation(MBeanServerConnection connection, ObjectName objName,
                                         String methodName, Object[] params, String[] signature
                                         , boolean silent) throws AdapterException {
        try {
            Object ret =
                connection.invoke(objName, methodName, params, signature);
            if (mLogger.isFinest()) {
                mLogger.finest("*** Operation results");
                mLogger.info("*** Object Name:" +
                                    objName.getCanonicalName());
            }
            if (params != null) {
                if (mLogger.isFinest()) {
                    mLogger.finest("*** Parameters: " + params);
                }
                for (int param = 0; param < params.length; param++)
                    if (mLogger.isFinest()) {
                        mLogger.info("*** : " + params[param]);
                    }
            }
            if (mLogger.isFinest()) {
                mLogger.finest("*** Return: " + ret);
            }

            return ret;
        } catch (Throwable t) {
            if (mLogger.isWarning()) {
                String msg =
                    "Failed to invoke operation :\nmethodName : " + methodName +
                    "\n on MBean " + objName + "\n\n";
                mLogger.warning(msg, t);
            }
            // In silent mode a failure returns null, which callers cannot tell apart from an
            // operation that returned null.
            if (!silent)
                throw(new AdapterException(t));
            else
                return null;
        }
    }

    /**
     * Reads an attribute by exact name first. Only when that yields null does it try the
     * ObjectNames matching the node's pattern.
     */
    static Object getMBeanAttribute(JmxDataControlDef jmxDCDef,String mbeanName,
                                             ObjectName objectName,
                                             String attrName) {
        Object obj = null;
        try {
            /*
             *TODO:Need to consider the handling of fault tolerance concern here. 
             *The relationship between the ObjectName specification in MBeanMetadata and configuration hierarchy
             *established by the customer?
             */
            obj =
                    jmxDCDef.getDefaultconnection().getAttribute(objectName, attrName);
            if (obj == null) {
                MBeanNode mbeanNode =
                    jmxDCDef.findMBeanNodeByDisplayName(mbeanName);
                // Fall back to the ObjectNames matching the node's pattern and
                // return the first non-null attribute value.
                if (mbeanNode != null &&
                    mbeanNode.getObjectNamePatternStr() != null) {
                    ObjectName objectNamePattern =
                        new ObjectName(mbeanNode.getObjectNamePatternStr());
                    if (objectNamePattern != null &&
                        objectNamePattern.isPattern()) {
                        ObjectName domainPattern = null;
                        ObjectName propertyPattern = null;
                        if (objectNamePattern.isDomainPattern())
                            domainPattern = objectNamePattern;
                        if (objectNamePattern.isPropertyPattern())
                            propertyPattern = objectNamePattern;

                        // The fallback only runs when the key list is a pattern. A name whose only
                        // wildcard is in the domain, such as "*:type=Foo", skips it and the null
                        // from the first lookup is returned.
                        if (propertyPattern != null) {
                            // The pattern query runs once per node. Later calls reuse the stored
                            // set, so MBeans registered after that first query are not tried here.
                            if (mbeanNode.getObjectNames() == null)
                                mbeanNode.setObjectNames(jmxDCDef.getDefaultconnection().queryNames(domainPattern,
                                                                                           propertyPattern));
                            for (ObjectName mbeanObjectName :
                                 mbeanNode.getObjectNames()) {
                                // Per-name failures are logged and skipped, so one missing
                                // attribute does not stop the search. The first non-null value
                                // across the names is returned.
                                try {
                                    obj =
                                            jmxDCDef.getDefaultconnection().getAttribute(mbeanObjectName,
                                                                                    attrName);
                                    if (obj != null)
                                        return obj;
                                } catch (Exception e) {
                                    //The attribute may not exist for a given ObjectName. 
                                    //This needs to be ignored and the next item moved onto.
                                    if (mLogger.isWarning()) {
                                        String msg =
                                            "Attempting to get attribute " +
                                            attrName;
                                        if (mbeanObjectName != null)
                                            msg +=
                                                    "From ObjectName : " + mbeanObjectName.getCanonicalName();
                                        mLogger.warning(msg,
                                                        e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, including an unparsable pattern string, is logged and the value
            // read so far is returned, usually null. This method never throws.
            if (mLogger.isWarning()) {
                String msg = "Attempting to get attribute " + attrName;
                if (objectName != null)
                    msg += "From ObjectName : " + objectName.getCanonicalName();
                mLogger.warning(msg,
                                e);
            }
        }
        return obj;
    }

    /**
     * Method to replace the parameter values in the objectname string from the supplied
     * list of parameters.
     * @param objectname String to be fixed.
     * @param param Map with the parameters and their values. The key of the map is the value in the objectname
     * that needs to be substituted.
     * @return The fixed objectname.
     */
    public static String fixObjectName(String objectname,
                                          Map<String, Param> param) {
        // With no parameters, or if the name fails to parse or to rebuild, the input string is
        // returned unchanged. A substitution error never throws to the caller.
        if (param == null)
            return objectname;
        String domain = "";
        boolean isPropertyListPattern = false;
        ObjectName on = null;
        try {
            on = new ObjectName(objectname);
            domain = on.getDomain();
            isPropertyListPattern = on.isPropertyListPattern();
        } catch (javax.management.MalformedObjectNameException e) {
            if (mLogger.isSevere())
                mLogger.severe(e);
            return objectname;
        }

        Hashtable<String, String> propList =
            new Hashtable<String, String>(on.getKeyPropertyList());
        Set<String> keySet = param.keySet();

        for (String key : keySet) {
            Param p = param.get(key);
            if (key == null)
                continue;
            // The run-time value takes priority over the default. A parameter with neither value
            // is skipped, leaving the existing property in the name unchanged.
            String val = (String) p.getRuntimeValue();
            if (val == null)
                val = p.getDefaultValue();
            if (val == null)
                continue;
            // Both branches put the value. An existing key is overwritten and a key that was not
            // in the name is added.
            if (key.trim().equals("")) //Property not mentioned in ObjectName. Need to add it
                propList.put(key, val);
            else {
                //Here we do not double check if the property was defined for ObjectName.
                //We do a blind replace in case of parameterized inputs.
                //TODO: We need to ensure that runtime parameterized inputs are rightly
                //specified within the DCX in some way. some one mary accidentally
                //recreate property that wasn't initially part of ObjectName. Best we can do for now.
                propList.put(key, val);
            }

        }

        try {
            on = new ObjectName(domain, propList);
        } catch (MalformedObjectNameException e) {
            if (mLogger.isSevere())
                mLogger.severe(e);
            return objectname;
        }
        String retObjName = on.toString();
        // getKeyPropertyList drops the trailing ",*" wildcard, and a name built from a Hashtable
        // cannot carry it. It is appended again so that "d:type=Server,*" stays a pattern after
        // the substitution.
        if (isPropertyListPattern)
            retObjName = retObjName.concat(",*");
        if (mLogger.isFinest())
            mLogger.finest("Objectname after fixing is :" + retObjName);
        return retObjName;
    }

    /**
     * Method to populate the influencing model objects appropriately depending
     * on the objectnames that have been querried from MBeanServer 
     * @param jmxDCDef The JmxDataControlDef to basically house all the influencing model objects
     * @param displayName Expected display name of the MBean.
     * This would have been borne out from the DCX descriptions.
     * @param objectNameStr Fixed ObjectName string which could be a Pattern
     * @param serviceMBean ServiceMBeanNode if any that provides the ObjectName and corresponding MBeans
     * from the prior execution of an operation comprising of the metadata for that operation and the  
     * parameters that it requires.
     * @param mbeanVisibility required visibility of the MBean. 
     */
    public static void addMBean(JmxDataControlDef jmxDCDef,
                                    String displayName, String objectNameStr,
                                    ServiceMBeanNode serviceMBean,
                                    String mbeanVisibility) {
        // With no parameters, the descriptor name and the resolved name are the same string.
        addMBean(jmxDCDef, displayName, objectNameStr, objectNameStr,
                 serviceMBean, mbeanVisibility);
    }


    /**
     * Method to populate the influencing model objects appropriately depending
     * on the objectnames that have been querried from MBeanServer 

     * @param displayName Expected display name of the MBean.
     * This would have been borne out from the DCX descriptions.
     * @param objectNameDcxStr Original ObjectName String as specified within the DCX/DC Hierarchy file
     * This may contian one or more parameters, In this case the individual parameter values have 
     * to be replaced inorder to construct the objectName appropriately.
     * 
     * @param objectNameStr Fixed ObjectName string which could be a Pattern. This could be the same as 
     * the objectNameDcxStr if there are no parameters
     * @param serviceMBean ServiceMBeanNode if any that provides the ObjectName and corresponding MBeans
     * from the prior execution of an operation comprising of the metadata for that operation and the  
     * parameters that it requires.
     * @param mbeanVisibility required visibility of the MBean.  
     */
    /*
     *TODO:Need to consider the handling of fault tolerance concern here. 
     *The relationship between the ObjectName specification in MBeanMetadata and configuration hierarchy
     *established by the customer?
     */
    public static void addMBean(JmxDataControlDef jmxDCDef,
                                    String displayName, String objectNameDcxStr,
                                    String objectNameStr,
                                    ServiceMBeanNode serviceMBean,
                                    String mbeanVisibility) {
        try {
            ObjectName objectName = new ObjectName(objectNameStr);
            if (objectName != null) {
                // A plain name maps to exactly one MBean and is added directly. Any wildcard
                // routes to the pattern query, which adds at most one MBean.
                if (!objectName.isPattern()) { //If its not a pattern, then it should lead to only one MBean
                    MBeanServerConnection conn =
                        jmxDCDef.getDefaultconnection();
                    // With no connection, nothing is added and no error is raised.
                    if (conn != null) {
                        MBeanInfo info =
                            jmxDCDef.findAndCacheMBeanInfo(objectName);
                        // The node is created only when the MBean passes the requested visibility.
                        // A rejected MBean is dropped without error.
                        if (accept(info, mbeanVisibility))
                            jmxDCDef.createMBeanNode(displayName, objectNameDcxStr, objectNameStr, objectName);
                    }
                } else {
                    ObjectName domainPattern = null;
                    ObjectName propertyPattern = null;
                    if (objectName.isDomainPattern())
                        domainPattern = objectName;
                    if (objectName.isPropertyPattern())
                        propertyPattern = objectName;
                    populateMBeanObjectNames(jmxDCDef, displayName, objectNameDcxStr, objectNameStr, objectName,
                                             domainPattern
                                             , propertyPattern, serviceMBean,
                                             mbeanVisibility);
                }
            }
        } catch (Exception e) {
            mLogger.info(e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Invokes a service operation that returns the ObjectName of the MBean to be shown.
     */
    public static ObjectName getServicedObjectName(MBeanServerConnection conn,
                                                         ObjectName serviceObjectName,
                                                         String serviceMethod,
                                                         Object[] params,
                                                         String[] signature) {
        ObjectName objectName = null;
        try {
            // A null service name yields null without invoking anything.
            if (serviceObjectName != null)
                objectName =
                        (ObjectName)invokeOperation(conn,
                                                    serviceObjectName,
                                                    serviceMethod,
                                                    params, signature, false);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return objectName;
    }

    static void populateMBeanObjectNames(JmxDataControlDef jmxDCDef,
                                                String displayName,
                                                String objectNamePatternStr,
                                                ObjectName domainPattern,
                                                ObjectName propertyPattern,
                                                ServiceMBeanNode serviceMBean,
                                                String mbeanVisibility) {
        // The same string serves as both descriptor and resolved name, and the pattern to query
        // is the given domain or property pattern.
        populateMBeanObjectNames(jmxDCDef, displayName, objectNamePatternStr,
                 objectNamePatternStr, domainPattern != null ? domainPattern : propertyPattern, domainPattern,
                 propertyPattern, serviceMBean, mbeanVisibility);
    }


    /**
     * Method to populate the influencing model objects appropriately depending
     * on the objectnames that have been querried from MBeanServer 

     * @param displayName Expected display name of the MBean.
     * This would have been borne out from the DCX descriptions.
     * @param objectNameDcxStr Original ObjectName String as specified within the DCX/DC Hierarchy file
     * This may contian one or more parameters, In this case the individual parameter values have 
     * to be replaced inorder to construct the objectName appropriately.
     * @param objectNamePatternStr Either the same as objectNameDcxStr if there are no parameters or 
     * the fixed objectname by resolving the individual parameter values.
     * @param objectNamePattern ObjectName that has been constructed from objectNamePatternStr
     * @param domainPattern Domain pattern that has been extracted from objectNamePattern
     * @param propertyPattern Property pattern that has been extracted from objectNamePattern
     * @param serviceMBean ServiceMBeanNode if any that provides the ObjectName and corresponding MBeans
     * from the prior execution of an operation comprising of the metadata for that operation and the  
     * parameters that it requires.
     * @param mbeanVisibility required visibility of the MBean.  
     */
    /*
     *TODO:Need to consider the handling of fault tolerance concern here. 
     *The relationship between the ObjectName specification in MBeanMetadata and configuration hierarchy
     *established by the customer?
     */
    static void populateMBeanObjectNames(JmxDataControlDef jmxDCDef,
                                                String displayName,
                                                String objectNameDcxStr,
                                                String objectNamePatternStr,
                                                ObjectName objectNamePattern,
                                                ObjectName domainPattern,
                                                ObjectName propertyPattern,
                                                ServiceMBeanNode serviceMBean,
                                                String mbeanVisibility) {
        try {
            MBeanServerConnection conn = jmxDCDef.getDefaultconnection();
            if (conn == null)
                return;

            ObjectName objectName = null;
            ObjectName serviceObjectName = null;
            String serviceMethod = null;
            // Starts as an empty array so that a service operation with no template values is
            // invoked with no arguments rather than null.
            Object[] params = new Object[0];
            if (serviceMBean != null) {
                //Derive the service object name
                String serviceObjectNameStr =
                    serviceMBean.getObjectNameAsString();
                serviceObjectName =
                        jmxDCDef.getServiceObjectNameMap().get(serviceObjectNameStr);
                // Parsed service ObjectNames are cached by their string in the data control, so
                // each service name is parsed only once across calls.
                if (serviceObjectName == null) {
                    serviceObjectName = new ObjectName(serviceObjectNameStr);
                    jmxDCDef.getServiceObjectNameMap().put(serviceObjectNameStr,
                                                      serviceObjectName);
                }
                //Derive the service method and the parameters that need to be supplied for service method.
                if (serviceMBean.getOperationMetadata() != null) {
                    serviceMethod =
                            serviceMBean.getOperationMetadata().getName();
                    if (!serviceMBean.getOperationMetadata().getValues().isEmpty()) {
                        MBeanInfo info =
                            jmxDCDef.findAndCacheMBeanInfo(serviceObjectName);
                        if (info != null) {
                            for (MBeanOperationInfo oprn :
                                 info.getOperations()) {
                                if (oprn.getName().equals(serviceMethod)) {
                                    ArrayList<String> values =
                                        serviceMBean.getOperationMetadata().getValues();
                                    params =
                                            new Object[values.size()]; //Keeps the arguments aligned with the parameter names of the service operation
                                    //Validate this and find the param types and names also.
                                    MBeanParameterInfo[] paramInfo =
                                        oprn.getSignature();
                                    // Arguments are only filled when the number of template values
                                    // equals the operation's parameter count. On a mismatch,
                                    // params keeps its length but every entry stays null, and the
                                    // search moves on to the next operation of the same name.
                                    if (paramInfo.length == values.size()) {
                                        for (int i = 0; i < values.size();
                                             i++) {
                                            Object value = values.get(i);
                                            /*
                                             * TODO:Derive the values(from the parameters of the corresponding definitions) of the parameters  that have been templated
                                             * that form the values for the Service operation and populate them in the
                                             * params array below.
                                             */
                                            if (value != null &&
                                                ((String)value).startsWith("${")) {
                                                // A templated value has the form "${Node.member}".
                                                // Splitting on word characters turns
                                                // "${ServerRuntime.Name}" into [ServerRuntime,
                                                // Name]. Only a two-part reference is resolved;
                                                // "${a.b.c}" gives three parts and is passed through
                                                // as the literal string.
                                                ArrayList<String> keyParts =
                                                    new ArrayList<String>();
                                                Matcher m =
                                                    Pattern.compile("\\w+").matcher((String)value);
                                                while (m.find()) {
                                                    keyParts.add(m.group());
                                                }
                                                /* If not within the ValueMap of the source MBeanNode, then invoke any operation or execute get twice.
                                                                                     * This is specific only in case of SingleConfigurations 
                                                                                     * However, if there are multiple MBeanconfigurations (i.e 2 nested configurations), then this should be a standard operation invocation
                                                                                     * without any preference.
                                                                                     */
                                                if (keyParts.size() == 2) {
                                                    MBeanNode sourceMBeanNode =
                                                        jmxDCDef.findMBeanNodeByDisplayName(keyParts.get(0));
                                                    if (sourceMBeanNode != null) {
                                                        StructureDef mbeanStructDef =
                                                            jmxDCDef.findStructureDefinition(sourceMBeanNode.getDisplayName());
                                                        // This is not ideal way to do this as this is selecting the object from past known instance as opposed
                                                        //to actively querying for value from the device. 
                                                        /*
                                                         * TODO:This is specific only in case of SingleConfigurations
                                                         * However, if there are multiple MBeanconfigurations (i.e 2 nested configurations), then this should be a standard operation invocation
                                                         * without any preference.
                                                         */
                                                        if (mbeanStructDef instanceof MBeanStructureDef) {
                                                            ((MBeanStructureDef)mbeanStructDef).getAccessorDefinitions();
                                                        } else {
                                                            MBeanInfo sourceMBeanInfo =
                                                                jmxDCDef.findAndCacheMBeanInfo(sourceMBeanNode.getObjectName());
                                                            if (sourceMBeanInfo !=
                                                                null) {
                                                                boolean found =
                                                                    false;
                                                                // An operation whose name matches the member wins
                                                                // over an attribute of the same name. The attribute
                                                                // loop only runs when no operation matched.
                                                                for (MBeanOperationInfo sourceOprn :
                                                                     sourceMBeanInfo.getOperations()) {
                                                                    if (sourceOprn.getName().equals(keyParts.get(1))) {
                                                                        value =
                                                                                JmxDCUtil.getOperationInvokeMetadata(jmxDCDef,
                                                                                                                  sourceMBeanNode.getDisplayName(),
                                                                                                                  sourceOprn);
                                                                        found =
                                                                                true;
                                                                        break;
                                                                    }
                                                                }
                                                                if (!found) {
                                                                    for (MBeanAttributeInfo sourceAttr :
                                                                         sourceMBeanInfo.getAttributes()) {
                                                                        if
                                                                        (sourceAttr.getName().equals(keyParts.get(1))) {
                                                                            value =
                                                                                    getMBeanAttribute(jmxDCDef,
                                                                                                      sourceMBeanNode.getDisplayName(),
                                                                                                      sourceMBeanNode.getObjectName(),
                                                                                                      sourceAttr.getName());
                                                                            found =
                                                                                    true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                // Only non-null results are stored. A null lookup
                                                                // never overwrites a value cached by an earlier
                                                                // call.
                                                                if (found &&
                                                                    value !=
                                                                    null)
                                                                    sourceMBeanNode.getValueMap().put(keyParts.get(1),
                                                                                                      value);
                                                            }
                                                        }
                                                        // The value is always re-read from the source node's
                                                        // value map. When neither an operation nor an
                                                        // attribute produced a value, this picks up whatever
                                                        // an earlier call stored under that member name, or
                                                        // null if nothing was stored.
                                                        value =
                                                                sourceMBeanNode.getValueMap().get(keyParts.get(1)); //Get a value for this parameter from the corresponding MBean/MBean Configuration/System Operation
                                                    }
                                                }
                                            }
                                            params[i] = value;
                                            /*
                                             * TODO:Need to check if we really need to create the parameter definitions 
                                             * or just maintain them in a local object that is usable only for purpose of 
                                             * service operation instantiation of objects. This needs a review.
                                             */
                                            jmxDCDef.createParam(serviceMBean.getParameterMap(),
                                                                   paramInfo[i].getName(),
                                                                   paramInfo[i].getType(),
                                                                   null); //Need to have the parmDef cached within the ServiceMBeanNode and not be part of the DC definition.

                                        }
                                        // The search stops at the first operation whose name and
                                        // arity both match. Overloads with a different parameter
                                        // count are skipped, not merged.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            /*
             * Serviced object needs to be fixed(querried) from the information present in the service ojbect name and the parameter 
             * be substituted prior to querying for potential instances as well. 
             */
            if (serviceObjectName != null && serviceMethod != null) {
                //Need to build the signature and pattern. and then proceed with filtering by calling accept and adding to the DCDef.
                //ObjectNamePattern needs to be built by substituting the parameter values.
                String[] signature =
                    new String[serviceMBean.getParameterMap().size()];
                int i = 0;
                /*
                 * TODO:Perhaps we may have to do this twice to ensure the formation of a signature. 
                 */
                for (Param param : serviceMBean.getParameterMap().values()) {
                    signature[i++] = param.getType();
                }
                objectName =
                        getServicedObjectName(conn, serviceObjectName, serviceMethod,
                                              params, signature);
            } else {
                Set<ObjectName> objectNames =
                    conn.queryNames(objectNamePattern, null);
                if (objectNames.size() > 0) {
                    // When several MBeans match the pattern, the set's iteration order decides
                    // which one becomes the node. Only that first name is checked for visibility
                    // and added.
                    objectName = objectNames.iterator().next();
                    if (mLogger.isFinest())
                        mLogger.finest("Found multiple MBeans" +
                                               " for DisplayName=" +
                                               displayName +
                                               ", Dxc Object Name=" +
                                               objectNameDcxStr +
                                               ", Parameter Object Name=" +
                                               objectNamePatternStr +
                                               ". This is possible if a generic pattern is specified." +
                                               " Validate that the correct MBean is displayed." +
                                               " If not, then specify a more exact pattern match." +
                                               "Querying MBeanInfo using ObjectName : " +
                                               objectName);
                }
            }
            // A null serviced name, or an empty query result, adds no node and raises no error.
            if (objectName != null) {
                MBeanInfo info =
                    jmxDCDef.findAndCacheMBeanInfo(objectName);

                if (info != null && accept(info, mbeanVisibility))
                    jmxDCDef.createMBeanNode(displayName, objectNameDcxStr, objectNamePatternStr, objectName);
            }

        } catch (Exception e) {
            // Every failure is rethrown unchecked, including a malformed service ObjectName string
            // and a failed service invocation.
            throw new RuntimeException(e);
        }
    }

    public static boolean accept(JmxDataControlDef jmxDCDef,
                                    MBeanInfo info, String mbeanDisplayName) {
        boolean accept = false;
        MBeanNode node = jmxDCDef.findMBeanNodeByDisplayName(mbeanDisplayName);
        // With no node for the display name, or no visibility set on it, level "4" is used, which
        // accepts every MBean.
        if (node != null && node.getMBeanVisibility() != null)
            accept = accept(info, node.getMBeanVisibility());
        else
            accept = accept(info, JmxConstants.DEFAULT_VISIBILITY);
        return accept;
    }

    /**
     * Determines if the given MBean is accepted with respect to the required acceptance level.
     * @param info MBeanInfo of the MBean to be accepted.
     * @param mbeanVisibility level of acceptance, from 0 to 4.
     * @return true if this MBean should be accepted.
     */
    static boolean accept(MBeanInfo info, String mbeanVisibility) {
        boolean accept = false;
        if (info != null) {
            if (info instanceof ModelMBeanInfo) {
                ModelMBeanInfo mInfo = (ModelMBeanInfo)info;
                try {
                    String si =
                        (String)mInfo.getMBeanDescriptor().getFieldValue("visibility");
                    // A lower number is more visible. An MBean passes when its descriptor level is
                    // at or below the requested level. Descriptor "3" with requested "2" gives 3
                    // <= 2, so it is rejected. Requested "4" accepts every level, and a descriptor
                    // without a visibility field counts as 0 and passes any request.
                    accept =
                            getVisibility(si) <= getVisibility(mbeanVisibility);
                } catch (Exception e) {
                    String msg =
                        "Failed to determine MBean visibility : " + info.getClassName() +
                        "\n";
                    mLogger.info(msg, e);
                }
            } else //If its a normal MBean, Just accept it.
                accept = true;
        }
        if (!accept) {
            if (mLogger.isFinest()) {
                String className =
                    (info == null) ? "null" : info.getClassName();
                String msg =
                    "MBean visibility for : " + className + "\n is not within acceptable visibility level : " +
                    mbeanVisibility + "\n";
                mLogger.finest(msg);
            }
        }
        return accept;
    }


    /**
     * Determines if the attribute of the given MBean is accepted with respect to the required acceptance level.
     * 
     * @param info MBeanInfo of the MBean.
     * @param attr MBeanAttributeInfo of the attribute to be accepted.
     * @param mbeanDisplayName Display name of teh MBean
     * @return true if this MBean attribute should be accepted.
     */
    public static boolean accept(JmxDataControlDef jmxDCDef,
                                    MBeanInfo info, MBeanAttributeInfo attr,
                                    String mbeanDisplayName) {
        boolean accept = false;
        MBeanNode node = jmxDCDef.findMBeanNodeByDisplayName(mbeanDisplayName);
        // Falls back to level "4", the most permissive, when the node or its attribute visibility
        // is missing.
        if (node != null && node.getAttributeVisibility() != null)
            accept = accept(info, attr, node.getAttributeVisibility());
        else
            accept = accept(info, attr, JmxConstants.DEFAULT_VISIBILITY);
        return accept;
    }

    /**
     * Determines if the attribute of the given MBean is accepted with respect to the required acceptance level.
     *
     * @param info MBeanInfo of the MBean.
     * @param attr MBeanAttributeInfo of the attribute to be accepted.
     * @param attributeVisibility level of acceptance, from 0 to 4.
     * @return true if this MBean attribute should be accepted.
     */
    static boolean accept(MBeanInfo info, MBeanAttributeInfo attr,
                                 String attributeVisibility) {
        boolean accept = false;
        if (info != null && attr != null) {
            try {
                // The attribute's own descriptor is looked up through the MBean info. If the info
                // is not a ModelMBeanInfo, the cast throws, the catch leaves accept false, and the
                // attribute is hidden.
                if (attr instanceof ModelMBeanAttributeInfo) {
                    ModelMBeanAttributeInfo m =
                        ((ModelMBeanInfo)info).getAttribute(attr.getName());
                    String si =
                        (String)m.getDescriptor().getFieldValue("visibility");
                    accept =
                            getVisibility(si) <= getVisibility(attributeVisibility);
                } else //If its a normal MBean, Just accept it.
                    accept = true;
            } catch (Exception e) {
                if (mLogger.isFinest()) {
                    String msg =
                        "Failed to determine MBean attribute visibility : " +
                        attr.getName() + "\n";
                    mLogger.finest(msg, e);
                }
            }
        }
        if (!accept) {
            if (mLogger.isFinest()) {
                String attrName =
                    (attr == null) ? "null" : attr.getName();
                String msg =
                    "MBean attribute visibility for : " + attrName +
                    "\n is not within acceptable visibility level : " +
                    attributeVisibility + "\n";
                mLogger.finest(msg);
            }
        }
        return accept;
    }

    static boolean accept(JmxDataControlDef jmxDCDef,
                                 MBeanInfo info, MBeanOperationInfo oprn,
                                 String mbeanDisplayName) {
        boolean accept = false;
        MBeanNode node = jmxDCDef.findMBeanNodeByDisplayName(mbeanDisplayName);
        // Falls back to level "4", the most permissive, when the node or its operation visibility
        // is missing.
        if (node != null && node.getOperationVisibility() != null)
            accept = accept(info, oprn, node.getOperationVisibility());
        else
            accept = accept(info, oprn, JmxConstants.DEFAULT_VISIBILITY);
        return accept;
    }

    /**
     * Determines if the operation for this given MBean is accepted with respect to the required acceptance level.
     *
     * @param info MBeanInfo of the MBean.
     * @param oprn MBeanOperationInfo for the operation to be accepted.
     * @param operationVisibility level of acceptance, from 0 to 4.
     * @return true if this MBean operation should be accepted.
     */
    static boolean accept(MBeanInfo info, MBeanOperationInfo oprn,
                                 String operationVisibility) {
        boolean accept = false;
        if (info != null && oprn != null) {
            try {
                // Only ModelMBean operations are filtered by visibility; any other operation with
                // a non-null info is accepted.
                if (oprn instanceof ModelMBeanOperationInfo) {
                    ModelMBeanOperationInfo oprnInfo =
                        (ModelMBeanOperationInfo)oprn;
                    String si =
                        (String)oprnInfo.getDescriptor().getFieldValue("visibility");
                    accept =
                            getVisibility(si) <= getVisibility(operationVisibility);
                } else //If its a normal MBean, Just accept it.
                    accept = true;
            } catch (Exception e) {
                String msg =
                    "Failed to determine MBean operation visibility : " +
                    oprn.getName() + "\n";
                mLogger.info(msg, e);
            }
        }
        if (!accept) {
            if (mLogger.isFinest()) {
                String oprnName =
                    (oprn == null) ? "null" : oprn.getName();
                String msg =
                    "MBean operation visibility for : " + oprnName +
                    "\n is not within acceptable visibility level : " +
                    operationVisibility + "\n";
                mLogger.finest(msg);
            }
        }
        return accept;
    }

    // Parses a visibility level and clamps it to the range 0..4; missing or invalid values count as 0.
    private static int getVisibility(String visibility) {
        int v = 0;
        try {
            v =
 (visibility == null) ? 0 : ((new Integer(visibility)).intValue());
        } catch (NumberFormatException e) {
            v = 0;
        }
        // Clamping keeps comparisons within 0..4. "7" becomes 4 and "-1" becomes 0, and "abc" or
        // null become 0.
        if (v > 4)
            v = 4;
        if (v < 0)
            v = 0;
        return v;
    }
  
    private static StringBuffer getElementAsBuffer(Node node) {
        StringBuffer buffer = new StringBuffer();
        printNode(buffer, node, 0);
        return buffer;
    }
  
    //////////////////////////////////////////////////////////////////////
    // Utilities that aid in determining the node types
    //////////////////////////////////////////////////////////////////////
  
    public static void dumpElementStructure(Node node) {
        // The buffer is only built when finest logging is on, so the tree walk costs nothing
        // otherwise.
        if (mLogger.isFinest()) {
            mLogger.finest("\n-------------------------------------------------------------------------------\n" +
                           getElementAsBuffer(node).toString());
        }
    }
  
    public static boolean isNodeType(Node node, int type) {
        // A null node never matches any type.
        return (node != null && node.getNodeType() == type) ;
    }
  
    public static boolean isElement(Node node) {
        return isNodeType(node, Node.ELEMENT_NODE);
    }
  
    public static boolean isText(Node node) {
        return isNodeType(node, Node.TEXT_NODE);
    }
  
    //////////////////////////////////////////////////////////////////////////////
    // Function to print node. Mainly for debugging purposes
    //////////////////////////////////////////////////////////////////////////////
  
    private static void printNode(StringBuffer buffer, Node node, int nLevel) {
        if (node == null) {
            return;
        }
        if (isText(node)) {
            buffer.append(node.getNodeValue());
        }
        else {
            if (isElement(node)) {
                buffer.append("\n");
                for (int i = 0; i < nLevel; i++) {
                    buffer.append(" ");
                }
                buffer.append("<" + node.getNodeName());
                Element element = (Element)node;
                NamedNodeMap attrs = element.getAttributes();
                if (attrs != null) {
                    for (int i = 0; i < attrs.getLength(); i++) {
                        Attr attr = (Attr)attrs.item(i);
                        buffer.append(" " + attr.getName() + "= '" + attr.getValue() + "'");
                    }
                }
                buffer.append(">");
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    printNode(buffer, child, nLevel + 1);
                }
                buffer.append("</" + node.getNodeName() + ">\n");
                
            }
        }
    }
}

/*
 * Wraps a JMX ObjectName, copying its canonical forms, domain, key properties and pattern flags
 * into fields that are read through getters. Both constructors go through init. A failure there is
 * logged at info level instead of thrown, which leaves the fields at their defaults of null and
 * false.
 */
package oracle.adfinternal.model.adapter.jmx.dataformat;

import java.util.Hashtable;
import java.util.Map;

import javax.management.ObjectName;

import oracle.adf.share.logging.ADFLogger;

public class ObjectNameHandler {
    private static final ADFLogger mLogger = ADFLogger.createADFLogger(ObjectNameHandler.class);
    
    private String objectName;
    private String canonicalKeyPropertyListString;
    private Hashtable keyPropertyList;
    private String canonicalName;
    private String domain;
    private boolean isPattern = false;
    private boolean isDomainPattern = false;
    private boolean isPropertyPattern = false;

    public ObjectNameHandler(String objectName) {
      try {
        init(new ObjectName(objectName));
        // This is set only after parsing succeeds, so for unparseable text getObjectName returns
        // null; on success it keeps the caller's spelling rather than the canonical one.
        this.objectName = objectName;
      } catch (Exception e) {
        if (mLogger.isInfo()) mLogger.info("Unable to create " + objectName, e);
      }
    }

    public ObjectNameHandler(ObjectName objectName) {
      try {
        init(objectName);
        // Stores the canonical form, in which key properties are sorted, so that "d:b=2,a=1" is
        // kept as "d:a=1,b=2".
        this.objectName = objectName.getCanonicalName();
      } catch (Exception e) {
        if (mLogger.isInfo()) mLogger.info("Unable to create " + objectName, e);
      }
    }

    void init(ObjectName objectName) {
      canonicalKeyPropertyListString = objectName.getCanonicalKeyPropertyListString();
      canonicalName = objectName.getCanonicalName();
      domain = objectName.getDomain();
      keyPropertyList = objectName.getKeyPropertyList();
      isPattern = objectName.isPattern();
      isDomainPattern = objectName.isDomainPattern();
      isPropertyPattern = objectName.isPropertyPattern();
    }

    public String getObjectName() {
      return objectName;
    }

    public String getCanonicalKeyPropertyListString() {
      return canonicalKeyPropertyListString;
    }

    public String getCanonicalName() {
      return canonicalName;
    }

    public String getDomain() {
      return domain;
    }

    /**
     * Returns the stored Hashtable field itself, not a copy of it.
     */
    public Map getKeyPropertyList() {
      return keyPropertyList;
    }

    public boolean getIsPattern() {
      return isPattern;
    }

    public boolean getIsDomainPattern() {
      return isDomainPattern;
    }

    public boolean getIsPropertyPattern() {
      return isPropertyPattern;
    }
}

/*
 * Read-only String attribute named autokey, flagged as primary key, for an MBean structure.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

import oracle.adf.model.adapter.dataformat.AttributeDef;

public class MBeanPrimaryAttribute extends AttributeDef {
  public MBeanPrimaryAttribute(MBeanStructureDef structureDef) {
    super("autokey",structureDef, "java.lang.String", true /*read only*/, true /*primary key*/);
  }
}

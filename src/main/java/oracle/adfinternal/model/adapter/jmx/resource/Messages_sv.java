/*
 * Provides the Swedish messages for the JMX adapter as a fixed three-entry array served by
 * getContents.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_sv extends ArrayResourceBundle {

    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;

    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;

    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    @Override
    protected Object[] getContents() {
        return contents;
    
    }

    /**
     * Order matters: the third entry sits at index FAIL_CREATE_MBEAN_SVR_CONN (2) and keeps its
     * {0} placeholder, which needs one argument before the text is complete.
     */
    private static final Object[] contents =        
    {
        // 0: PRIMARY_KEY_STRING_IS_NULL
        "V\u00e4rdet f\u00f6r PrimaryKeyString-attributet f\u00e5r inte vara null",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "En null-struktursdefinition \u00f6verf\u00f6rdes som en parameter",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "Kunde inte skapa MBean-serveranslutning: {0}", 
   };

}

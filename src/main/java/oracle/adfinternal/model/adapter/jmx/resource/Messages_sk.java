/*
 * Holds the Slovak text for the same three JMX adapter messages, read by index from the array that
 * getContents returns.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_sk extends ArrayResourceBundle {

    /**
     * Values 0 to 2 mirror the positions in contents and match the constants in the sibling locale
     * bundles, so one index selects the same message in each locale.
     */
    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;

    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;

    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    @Override
    protected Object[] getContents() {
        return contents;
    
    }

    private static final Object[] contents =        
    {
        // 0: PRIMARY_KEY_STRING_IS_NULL
        "Hodnota atrib\u00fatu PrimaryKeyString by nemala by\u0165 null",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "Defin\u00edcia \u0161trukt\u00fary null bola odovzdan\u00e1 ako parameter",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "Nepodarilo sa vytvori\u0165 pripojenie servera MBean: {0}", 
   };

}

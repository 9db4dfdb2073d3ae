/*
 * Defines the Turkish text for the JMX adapter's three error messages, looked up by position in
 * the array from getContents.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_tr extends ArrayResourceBundle {

    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;

    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;

    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    @Override
    protected Object[] getContents() {
        return contents;
    
    }

    /**
     * Being static and final, the array is built once when the class initializes; only the
     * reference is fixed, not the slots it holds.
     */
    private static final Object[] contents =        
    {
        // 0: PRIMARY_KEY_STRING_IS_NULL
        "PrimaryKeyString \u00f6zellik de\u011feri null olamaz",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "Parametre olarak bir null yap\u0131 tan\u0131m\u0131 ge\u00e7irildi",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "MBean sunucusu ba\u011flant\u0131s\u0131 yarat\u0131lamad\u0131: {0}", 
   };

}

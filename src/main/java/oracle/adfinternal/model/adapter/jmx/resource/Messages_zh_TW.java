/*
 * Gives the zh_TW versions of the three JMX adapter messages, stored in a static array that the
 * base bundle class fetches via getContents.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_zh_TW extends ArrayResourceBundle{

    /**
     * Index 0 selects the first string in contents; these constants must stay identical to those
     * in the other locale bundles so switching locale picks the matching message.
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
        "PrimaryKeyString \u5C6C\u6027\u503C\u4E0D\u61C9\u8A72\u70BA\u7A7A\u503C",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "\u4EE5\u53C3\u6578\u5F62\u5F0F\u50B3\u9001\u4E86\u7A7A\u503C\u7D50\u69CB\u5B9A\u7FA9",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "\u7121\u6CD5\u5EFA\u7ACB MBean \u4F3A\u670D\u5668\u9023\u7DDA: {0}", 
   };

}

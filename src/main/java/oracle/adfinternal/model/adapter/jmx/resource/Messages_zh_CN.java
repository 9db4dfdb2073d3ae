/*
 * Supplies the zh_CN text for the three JMX adapter messages as an index-addressed array returned
 * from getContents.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_zh_CN extends ArrayResourceBundle {

    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;

    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;

    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    /**
     * Returns the same array instance on every call, so a lookup costs one field read and makes no
     * copy.
     */
    @Override
    protected Object[] getContents() {
        return contents;
    
    }

    private static final Object[] contents =        
    {
        // 0: PRIMARY_KEY_STRING_IS_NULL
        "PrimaryKeyString \u5c5e\u6027\u503c\u4e0d\u5e94\u4e3a\u7a7a\u503c",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "\u4f5c\u4e3a\u53c2\u6570\u4f20\u9012\u7684\u7ed3\u6784\u5b9a\u4e49\u4e3a\u7a7a\u503c",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "\u65e0\u6cd5\u521b\u5efa MBean \u670d\u52a1\u5668\u8fde\u63a5: {0}", 
   };

}

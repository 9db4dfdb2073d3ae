/*
 * Supplies the Russian text for three JMX adapter error messages, kept in one static array that
 * the resource bundle base class reads through getContents. Each public int constant is the array
 * position of its message, so callers look messages up by index rather than by a string key.
 */
package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_ru extends ArrayResourceBundle {

    /**
     * Each constant must equal the position of its entry in contents; adding or reordering entries
     * without updating these values breaks every lookup.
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
        "\u0417\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0430\u0442\u0440\u0438\u0431\u0443\u0442\u0430 PrimaryKeyString \u043d\u0435 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u043d\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u043d\u044b\u043c",
        // 1: STRUCTURE_DEFINITON_IS_NULL
        "\u0412 \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u0430 \u043f\u0435\u0440\u0435\u0434\u0430\u043d\u043e \u043d\u0435\u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u043d\u043e\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u0441\u0442\u0440\u0443\u043a\u0442\u0443\u0440\u044b",
        // 2: FAIL_CREATE_MBEAN_SVR_CONN
       "\u0421\u0431\u043e\u0439 \u043f\u0440\u0438 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u0438 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c MBean: {0}", 
   };

}

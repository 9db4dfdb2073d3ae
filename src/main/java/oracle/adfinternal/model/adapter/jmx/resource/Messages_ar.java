package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Arabic translation of Messages.
 */
public final class Messages_ar extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which each message is selected by its position rather than
        // by a key.
        return contents;
    }

    /**
     * The message displayed when the primary key string is passed as null.
     */
    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;
    /**
     * The message displayed when a null structure definition is passed as a parameter.
     */
    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;
    /**
     * The message displayed when the creation of a connection to the MBeanServer fails.
     */
    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    /**
     * Indices must match Messages, with {0} kept in entry 2 for the error detail. Entry 0 uses
     * Unicode escapes and the rest literal text; both compile to ordinary strings.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "\u064a\u062c\u0628 \u0623\u0644\u0627 \u062a\u0643\u0648\u0646 \u0642\u064a\u0645\u0629 \u0627\u0644\u0633\u0645\u0629 PrimaryKeyString \u062e\u0627\u0644\u064a\u0629",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "تم تمرير تعريف هيكل خال كمعلمة",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "فشل تكوين اتصال بخادم MBean : {0}",  // 2
        // END OF MESSAGES
    };
}

package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Hebrew translation of Messages.
 */
public final class Messages_iw extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and the ID constants index into it.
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
     * Same three positions as Messages. The {0} in entry 2 must survive translation so the failure
     * detail still appears.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "ערך התכונה PrimaryKeyString אינו יכול להיות null",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "הגדרת מבנה null הועברה כפרמטר",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "נכשלה יצירת חיבור לשרת MBean: {0}",  // 2
        // END OF MESSAGES
    };
}

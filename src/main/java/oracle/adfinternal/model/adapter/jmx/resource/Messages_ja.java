package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Japanese translation of Messages.
 */
public final class Messages_ja extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, indexed by the ID constants.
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
     * Order follows Messages, and entry 2 keeps {0} after the colon for the failure detail.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "PrimaryKeyString属性値にnullは指定できません",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "null構造定義がパラメータとして渡されました",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "MBeanサーバー接続の作成に失敗しました: {0}",  // 2
        // END OF MESSAGES
    };
}

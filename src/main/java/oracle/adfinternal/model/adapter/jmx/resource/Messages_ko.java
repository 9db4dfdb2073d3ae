package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Korean translation of Messages.
 */
public final class Messages_ko extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and each constant is its own index.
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
     * Three entries in Messages order, of which only entry 2 carries the {0} placeholder.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "PrimaryKeyString 속성값은 널이 아니어야 합니다.",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "널 구조 정의가 매개변수로 전달되었습니다.",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "MBean 서버 접속 생성 실패: {0}",  // 2
        // END OF MESSAGES
    };
}

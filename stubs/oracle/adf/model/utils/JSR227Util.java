/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.utils;

import oracle.adf.model.adapter.dataformat.MethodDef;

/**
 * Makes the standard transaction actions of a data control.
 */
public class JSR227Util {
    public static MethodDef createCommitAction() {
        return new MethodDef("Commit", null);
    }

    public static MethodDef createRollbackAction() {
        return new MethodDef("Rollback", null);
    }
}

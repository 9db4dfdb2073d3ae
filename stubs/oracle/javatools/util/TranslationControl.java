/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.javatools.util;

import java.util.ResourceBundle;

/**
 * Resource bundle lookup controls.
 */
public class TranslationControl {
    /**
     * A control that loads class bundles only.
     */
    public static ResourceBundle.Control getClassFormatTranslationControl() {
        return ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_CLASS);
    }
}

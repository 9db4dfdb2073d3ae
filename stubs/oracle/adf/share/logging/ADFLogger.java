/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * A java.util.logging Logger with level tests and Throwable forms.
 */
public class ADFLogger extends Logger {
    protected ADFLogger(String name) {
        super(name, null);
    }

    public static synchronized ADFLogger createADFLogger(Class clz) {
        LogManager manager = LogManager.getLogManager();
        Logger logger = manager.getLogger(clz.getName());
        if (!(logger instanceof ADFLogger)) {
            logger = new ADFLogger(clz.getName());
            manager.addLogger(logger);
        }
        return (ADFLogger)logger;
    }

    public boolean isFinest() {
        return isLoggable(Level.FINEST);
    }

    public boolean isFine() {
        return isLoggable(Level.FINE);
    }

    public boolean isConfig() {
        return isLoggable(Level.CONFIG);
    }

    public boolean isInfo() {
        return isLoggable(Level.INFO);
    }

    public boolean isWarning() {
        return isLoggable(Level.WARNING);
    }

    public boolean isSevere() {
        return isLoggable(Level.SEVERE);
    }

    public void finest(String msg, Throwable t) {
        log(Level.FINEST, msg, t);
    }

    public void info(Throwable t) {
        log(Level.INFO, String.valueOf(t), t);
    }

    public void info(String msg, Throwable t) {
        log(Level.INFO, msg, t);
    }

    public void warning(Throwable t) {
        log(Level.WARNING, String.valueOf(t), t);
    }

    public void warning(String msg, Throwable t) {
        log(Level.WARNING, msg, t);
    }

    public void severe(Throwable t) {
        log(Level.SEVERE, String.valueOf(t), t);
    }

    public void severe(String msg, Throwable t) {
        log(Level.SEVERE, msg, t);
    }
}

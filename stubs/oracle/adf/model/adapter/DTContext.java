/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * The host's context: its connection store, an in-memory naming context in which the host binds
 * its connections by name.
 */
public class DTContext {
    private static final DTContext sInstance = new DTContext();
    private Context mConnectionContext;

    public static DTContext getInstance() {
        return sInstance;
    }

    public synchronized Context getConnectionContext() throws NamingException {
        if (mConnectionContext == null) {
            mConnectionContext = new InitialContext(true) {
                private Map<String, Object> mBindings = new HashMap<String, Object>();

                public Object lookup(String name) throws NamingException {
                    if (!mBindings.containsKey(name)) {
                        throw new NameNotFoundException(name);
                    }
                    return mBindings.get(name);
                }

                public void bind(String name, Object obj) {
                    mBindings.put(name, obj);
                }

                public void rebind(String name, Object obj) {
                    mBindings.put(name, obj);
                }

                public void unbind(String name) {
                    mBindings.remove(name);
                }
            };
        }
        return mConnectionContext;
    }
}

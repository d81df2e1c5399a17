/*
 * Base class for flag definitions; passes its type and value to ServiceContext unchanged.
 */
package app.remoteconfig;

import base.ServiceContext;

public abstract class SessionInfo extends ServiceContext {
    public SessionInfo(int type, Object obj) {
        super(type, obj);
    }
}

package app.theme;

import concurrent.IoDispatchers;

import scheduling.EventBatch;
import scheduling.ListenerCallback;

public abstract class AppStyles {
    /**
     * Set once in the static block and never reassigned afterwards.
     */
    public static final ListenerCallback DEFAULT_STYLE;
    
    static {
        // Read only so that IoDispatchers is initialized first
        final EventBatch defaultBatch = IoDispatchers.DEFAULT;
        DEFAULT_STYLE = ListenerCallback.INSTANCE;
    }
}

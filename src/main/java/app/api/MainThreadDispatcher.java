/*
 * Holds one ResultHandler; the shared DEFAULT_INSTANCE is created once, when the class loads, from
 * a ResultHandler built with 6 and the main thread's Looper.
 */
package app.api;

import android.os.Looper;

import tasks.ResultHandler;

public final class MainThreadDispatcher {
    public static final MainThreadDispatcher DEFAULT_INSTANCE;
    public final ResultHandler handler;

    public MainThreadDispatcher(final ResultHandler handler, final Looper looper) {
        this.handler = handler;
    }

    static {
        final ResultHandler resultHandler = new ResultHandler(6);
        DEFAULT_INSTANCE = new MainThreadDispatcher(resultHandler, Looper.getMainLooper());
    }
}

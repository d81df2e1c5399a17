/*
 * Keeps a shared map and, when the drawable callback is a View, that view's application context.
 * The tag is left null.
 */
package app.context;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class ContextHolder {
    public static final Object LOCK = new Object();
    public final String tag;
    public final HashMap values;
    public final Context appContext;

    public ContextHolder(Drawable.Callback callback, HashMap hashMap) {
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        this.tag = null;
        this.values = hashMap;
        if (callback instanceof View) {
            // The application context outlives any activity, so the holder does not keep an
            // activity alive through the view.
            this.appContext = ((View) callback).getContext().getApplicationContext();
        } else {
            this.appContext = null;
        }
    }
}

package app.state;

import android.content.Context;

/**
 * Adds nothing to BaseController; the context goes straight to its constructor.
 */
public final class ContextBase extends BaseController {
    public ContextBase(Context context) {
        super(context);
    }
}

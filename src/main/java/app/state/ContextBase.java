package app.state;

import android.content.Context;
import androidx.navigation.NavController;

/**
 * Adds nothing to NavController; the context goes straight to its constructor.
 */
public final class ContextBase extends NavController {
    public ContextBase(Context context) {
        super(context);
    }
}

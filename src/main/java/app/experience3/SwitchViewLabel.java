/*
 * Composable two-argument callback that draws the icon for a drawable resource, with a content
 * description naming the view type currently held in the state. It skips drawing when the flags
 * and the composer allow it.
 */
package app.experience3;

import material.IconViews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.model2.ViewType;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

public final class SwitchViewLabel implements Function2 {
    public final int viewId;
    public final long timeoutMillis;
    public final MutableState categoryState;

    public SwitchViewLabel(final int viewId, final long timeoutMillis, final MutableState categoryState) {
        this.viewId = viewId;
        this.timeoutMillis = timeoutMillis;
        this.categoryState = categoryState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        Composer defaultComposer;
        // Skips only when the low two bits of the flag argument equal 2 and the composer is
        // skipping. Flags 6 give 6 & 3 = 2 and may skip, while flags 7 give 3 and always draw.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && (defaultComposer = composer).getSkipping()) {
            defaultComposer.skipToGroupEnd();
        }
        else {
            // The state must hold a ViewType, and its enum name builds the text, for example
            // GridView yields "Switch from GridView view".
            IconViews.icon(PainterResources_androidKt.painterResource(this.viewId, composer, 0), "Switch from " + ((ViewType)this.categoryState.getValue()).name() + " view", null, this.timeoutMillis, composer, 3072, 4);
        }
        return Unit.INSTANCE;
    }
}

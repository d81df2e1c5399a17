/*
 * Value callback for slider changes. It unboxes the new float, triggers the interaction handler,
 * and then forwards the value to AppUtils.onSliderValueChanged with the shared state, composable,
 * tempo slider and float state.
 */
package app.player.ui2;

import app.helpers.AppUtils;
import composition.FloatState;
import composition.MutableState;
import functions.ComposableFunction2;
import functions.ValueCallback;
import interaction.DefaultInteractionHandler;
import interaction.InteractionHandler;
import runtime.Unit;

public final class SliderChangeCallback implements ValueCallback {
    public final InteractionHandler source;
    public final MutableState state;
    public final ComposableFunction2 composable;
    public final TempoWarpSlider tempoSlider;
    public final FloatState slider;

    public SliderChangeCallback(InteractionHandler handler, MutableState mutableState,
                                ComposableFunction2 composable, TempoWarpSlider tempoSlider,
                                FloatState floatState) {
        this.source = handler;
        this.state = mutableState;
        this.composable = composable;
        this.tempoSlider = tempoSlider;
        this.slider = floatState;
    }

    @Override
    public final Object invoke(Object p1) {
        // Throws ClassCastException for a non-Float argument and NullPointerException for null.
        float value = ((Float) p1).floatValue();
        ((DefaultInteractionHandler) source).perform();
        AppUtils.onSliderValueChanged(this.state, this.composable, this.tempoSlider,
                this.slider, value);
        return Unit.INSTANCE;
    }
}

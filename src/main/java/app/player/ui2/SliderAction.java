/*
 * Action that steps a slider by a fixed delta: kind 0 steps down and every other kind steps up.
 * The new value goes to AppUtils.onSliderValueChanged along with the shared state, composable and
 * tempo slider.
 */
package app.player.ui2;

import app.helpers.AppUtils;
import composition.FloatState;
import composition.MutableState;
import functions.ActionCallback;
import functions.ComposableFunction2;
import runtime.Unit;

public final class SliderAction implements ActionCallback {
    public final int kind;
    /**
     * The step size is applied as given, so a negative delta reverses the direction of both kinds.
     */
    public final float delta;
    public final FloatState slider;
    public final MutableState state;
    public final ComposableFunction2 composable;
    public final TempoWarpSlider tempoSlider;

    public SliderAction(float delta, FloatState floatState, MutableState mutableState,
                        ComposableFunction2 composable, TempoWarpSlider tempoSlider, int kind) {
        this.kind = kind;
        this.delta = delta;
        this.slider = floatState;
        this.state = mutableState;
        this.composable = composable;
        this.tempoSlider = tempoSlider;
    }

    @Override
    public final Object invoke() {
        // Depending on the kind, the slider value is decreased or increased by delta, never below zero
        switch (kind) {

            default:
                float j1 = this.slider.getFloatValue();
                // Only the lower bound is clamped here: a value of 0.8 plus a delta of 0.5 gives
                // 1.3.
                float max1 = Math.max(0.0f, j1 + this.delta);
                AppUtils.onSliderValueChanged(
                        this.state,
                        this.composable,
                        this.tempoSlider,
                        this.slider,
                        max1
                );
                break;
            case 0:
                float j0 = this.slider.getFloatValue();
                // A value of 0.3 minus a delta of 0.5 gives -0.2, which is clamped to 0.0.
                float max = Math.max(0.0f, j0 - this.delta);

                AppUtils.onSliderValueChanged(
                        this.state,
                        this.composable,
                        this.tempoSlider,
                        this.slider,
                        max
                );
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Replays a half-second fade of an animatable from 0 to 1 when the item count is positive. Being
 * suspend, it runs until the animation ends or its coroutine is cancelled.
 */
package app.license.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State

/**
 * Snaps the [animatable] to 0 and animates it to 1 when [itemCount] > 0.
 */
suspend fun ProgressFadeEffect(animatable: Animatable<Float, AnimationVector1D>, itemCount: State<Int>) {
    when {
        // Counts of zero or below leave the animatable at whatever value it already has.
        itemCount.value <= 0 -> return
        else -> {
            // Snapping first makes every call restart from 0, even when an earlier run already
            // reached 1.
            animatable.snapTo(0f)
            animatable.animateTo(1f, tween(500))
        }
    }
}

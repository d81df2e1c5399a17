/*
 * Plays a fling from initialValue at initialVelocity as a finite AnimationSpec. The constructor
 * works out the target value, a duration from the longest-running component and the end velocity.
 * Until that duration passes, getValueFromNanos places each component along FlingSpline's distance
 * curve, writing into state.valueVector, which is created on first use and overwritten by later
 * calls.
 */
package motion

import com.facebook.imagepipeline.producers.S_2
import com.launchdarkly.sdk.android.G_2
import decay.FlingState
import fling.FlingCalculator
import spline.FlingSpline
import spline.SplineConstants
import kotlin.math.exp

class FlingAnimation<T, V : AnimationVector>(
    constants: MeasurementConstants,
    private val converter: TwoWayConverter<T, V>,
    val initialValue: T,
    initialVelocity: V,
) : AnimationSpec<T, V> {

    // Decay state wrapping the spec's float decay
    private val state = FlingState<V>(constants.decaySpec)
    private val initialValueVector: V = converter.convertToVector(initialValue)
    private val initialVelocityVector: V = initialVelocity.copy()
    /**
     * Computed once from the starting vector and the caller's initialVelocity, then returned by
     * getTargetValue and by getValueFromNanos after the end.
     */
    private val targetValue: T =
        converter.convertFromVector(state.getTargetValue(initialValueVector, initialVelocity))
    private val durationNanos: Long
    private val endVelocityVector: V

    init {
        if (state.velocityVector == null) {
            state.velocityVector = initialValueVector.newVector()
        }

        var maxDuration = 0L
        val velocityVector = state.velocityVector
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")

        // Each component's duration is exp(decay / (decelerationRate - 1)) times 1000, truncated
        // to whole milliseconds, then scaled to nanoseconds. For an exponent of 0 this gives 1000
        // ms, or 1,000,000,000 ns. The longest component sets durationNanos, and a zero-size
        // vector leaves it 0.
        for (i in 0 until velocityVector.size) {
            val velocity = initialVelocity[i]
            val decay = ((state.decaySpec as S_2).w as FlingCalculator).splineDeceleration(velocity)

            val duration = (exp(decay / (SplineConstants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L

            maxDuration = maxOf(maxDuration, duration)
        }

        durationNanos = maxDuration
        endVelocityVector = state.velocityFromNanos(durationNanos, initialValueVector, initialVelocity).copy()

        // The local shadows the field but is the same object, so the loop below rewrites the
        // stored end velocity in place with G_2.O.
        val endVelocityVector = endVelocityVector

        for (i in 0 until endVelocityVector.size) {
            val velocity = endVelocityVector[i]

            endVelocityVector[i] = G_2.O(velocity, -0.0f, 0.0f)
        }
    }

    override fun isInfinite(): Boolean = false

    override fun getValueFromNanos(playTimeNanos: Long): T {
        if (!isFinishedFromNanos(playTimeNanos)) {
            val callback: (V) -> T = this.converter.convertFromVector
            val valueVector = state.valueVector ?: initialValueVector.newVector().apply {
                state.valueVector = this
            }

            var i = 0
            while (i < valueVector.size) {
                val currentValueVector = state.valueVector
                    ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")

                val initialValue = initialValueVector[i]
                val velocity = initialVelocityVector[i]
                // Integer division drops sub-millisecond play time before the fraction is formed.
                val playTime = playTimeNanos / 1000000L
                val flingInfo = ((state.decaySpec as S_2).w as FlingCalculator).flingInfo(velocity)
                val duration = flingInfo.durationMillis

                // A zero-duration fling jumps straight to fraction 1; otherwise 250 ms into a 1000
                // ms fling gives 0.25.
                val fraction: Float = if (duration > 0L) playTime.toFloat() / duration else 1.0f

                // Signed total travel: the distance takes the sign of the initial velocity, and
                // the spline's distance coefficient scales it for this fraction.
                val velocityValue = Math.signum(flingInfo.initialVelocity) * flingInfo.distance

                val velocityMultiplier = FlingSpline.distanceAndVelocity(fraction)
                val finalVelocity = velocityValue * velocityMultiplier.distanceCoefficient

                currentValueVector[i] = initialValue + finalVelocity

                ++i
            }

            val result = state.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")

            return callback.invoke(result)
        } else {
            return targetValue
        }
    }

    /**
     * Before the end, velocity comes from FlingState using the copied initial velocity; afterwards
     * the same endVelocityVector instance is returned each time.
     */
    override fun getVelocityFromNanos(playTimeNanos: Long): V = when {
        !isFinishedFromNanos(playTimeNanos) -> {
            state.velocityFromNanos(playTimeNanos, initialValueVector, initialVelocityVector)
        }
        else -> endVelocityVector
    }

    override fun getDurationNanos(): Long = durationNanos

    override fun getTypeConverter(): TwoWayConverter<T, V> = converter

    override fun getTargetValue(): T = targetValue
}

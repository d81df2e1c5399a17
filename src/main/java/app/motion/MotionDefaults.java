/*
 * Holds shared motion defaults created once at class load: a spring spec from d_2.r, plus the
 * Easing and Interpolator singletons.
 */
package app.motion;

import motion.U_2;
import motion.d_2;

public abstract class MotionDefaults {

    public static final U_2 defaultSpringSpec = d_2.r(400.0F, 5, null);

    public static final Easing defaultEasing = Easing.INSTANCE;

    public static final Interpolator defaultInterpolator = Interpolator.INSTANCE;
}

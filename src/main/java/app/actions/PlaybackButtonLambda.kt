/*
 * Draws a playback button's content inside a Compose layout node. The icon is chosen from the
 * state's ordinal and tinted from the local color scheme according to highlighted. After the icon,
 * H3.f_2.c may be called, depending on showLoading and on whether state is one of the two spinner
 * states. PlaybackStateMapper produces BottomSheetState values from PlaybackStates.
 */
package app.actions

import B.w_2
import O.v0_2
import O.y_2
import theme.ColorSchemes

class PlaybackButtonLambda(
    @JvmField val state: BottomSheetState,
    @JvmField val showLoading: Boolean,
    @JvmField val highlighted: Boolean,
    @JvmField val padding: Float
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as w_2
        val composer = p2 as V.n_2
        val changed = (p3 as Number).toInt()
        // The body is skipped only when the changed flags masked by 0x11 equal 16 and x() is true,
        // and then L() is the only call. For example, changed 16 can skip, but changed 17 always
        // renders.
        if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
            (composer as V.r_2).L()
        } else {
            val modifierCompanion = h0.o_2.a
            val fill = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f),
                1.0f)
            val measurePolicy = B.s_2.e(h0.b_2.z, false)
            val impl = composer as V.r_2
            // P is read before V(), so the later check compares G() with the value read before
            // that call. When O is true the factory is passed to l; otherwise e0() is called.
            val keyHash = impl.P
            val localMap = impl.m()
            val materialized = h0.a_2.d(composer, fill)
            val factory = F0.i_2.b
            impl.V()
            if (impl.O) {
                impl.l(factory)
            } else {
                impl.e0()
            }
            V.d_2.W(F0.i_2.f, composer, measurePolicy)
            V.d_2.W(F0.i_2.e, composer, localMap)
            val setKeyHash = F0.i_2.i
            if (impl.O || impl.G() != keyHash) {
                k.c_2.u(keyHash, impl, keyHash, setKeyHash)
            }
            V.d_2.W(F0.i_2.c, composer, materialized)
            val v = state
            // Ordinals 0 and 1 share one drawable, and 2 and 3 share another. Any ordinal above 3
            // reaches else and throws NoWhenBranchMatchedException.
            val i9 = when (v.ordinal) {
                0, 1 -> 2131230966
                2, 3 -> 2131230965
                else -> throw NoWhenBranchMatchedException()
            }
            val b_ = x0.c_2.I(i9, 0, composer)
            // Both branches read LocalColorScheme the same way. They differ only in the R key and
            // in using d() when highlighted and c() otherwise.
            val tint = if (highlighted) {
                impl.R(-564113717)
                impl.R(-651145759)
                val colorScheme = impl.k(ColorSchemes.LocalColorScheme) as y_2
                impl.p(false)
                val color = colorScheme.d()
                impl.p(false)
                color
            } else {
                impl.R(-564040278)
                impl.R(-651145759)
                val colorScheme = impl.k(ColorSchemes.LocalColorScheme) as y_2
                impl.p(false)
                val color = colorScheme.c()
                impl.p(false)
                color
            }
            // The icon receives half of padding, so a padding of 24 passes 12.
            val ss = androidx.compose.foundation.layout.c_2.j(modifierCompanion, padding / 2)
            v0_2.a(b_, v.contentDescription, ss, tint, composer, 0, 0)
            impl.p(true)
            val z = v == BottomSheetState.PlayWithLoadingSpinner || v == BottomSheetState.PauseWithLoadingSpinner
            // With showLoading, H3.f_2.c always runs and receives z. Without it, the call runs
            // only for spinner states, receives false, and passes 10 instead of 8 as its last
            // flag.
            if (showLoading) {
                impl.R(-354930830)
                val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f), 1.0f)
                H3.f_2.c(modifier, z, highlighted, 0.0f, composer, 6, 8)
                impl.p(false)
            } else {
                if (z) {
                    impl.R(-354658433)
                    H3.f_2.c(androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f), 1.0f), false, highlighted, 0.0f, composer, 6, 10)
                    impl.p(false)
                } else {
                    impl.R(-354459506)
                    impl.p(false)
                }
            }
        }
        return Unit
    }
}

/*
 * Renders one button setting row when invoked with a composer and change flags. A column wraps a
 * row that holds the title and, if present, the subtitle; a further element after the row is
 * emitted only when visible is true. The title comes from model via context, and spacing and
 * colours come from AppTheme, AppStyle and AppPalette. The column and the row are set up by the
 * same sequence of composer calls, so any change to one sequence must be mirrored in the other.
 */
package app.settings

import android.content.Context
import app.theme.AppPalette
import app.theme.AppStyle
import app.theme.AppTheme

/** Composable content of a button setting row: title, optional subtitle and an optional divider. */
class ButtonContentRenderer(
    val visible: Boolean,
    val context: Context,
    val model: ButtonSettingItemModel,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerRef = composer as V.n_2
        val flags = (changed as Number).toInt()
        // Rendering is skipped only when the masked flags equal 16 and x() returns true. For
        // example, changed 16 gives 16 and 17 = 16 and can skip, while 17 gives 17 and always
        // renders.
        if ((flags and 0x11) == 16 && (composerRef as V.r_2).x()) {
            (composerRef as V.r_2).L()
        } else {
            val modifier = h0.o_2.a
            // The column passes AppTheme itemSpacing as the second of its four spacing values; the
            // row below passes it as the fourth.
            val columnModifier = androidx.compose.foundation.layout.a_2.m(
                modifier, 0.0f, AppTheme.spacing(composerRef).itemSpacing, 0.0f, 0.0f, 13
            )
            val columnPolicy: B.C_2 = B.A_2.a(B.l_2.b, h0.b_2.H, composerRef, 0)
            val impl = composerRef as V.r_2
            val columnHash = impl.P
            val columnLocals: V.i0_2 = impl.m()
            val columnMaterialized: h0.r_2 = h0.a_2.d(composerRef, columnModifier)
            val nodeFactory: F0.n_2 = F0.i_2.b
            // The row repeats this order exactly: V, then l or e0, then the policy, locals, hash
            // and modifier writes.
            impl.V()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.e0()
            }
            val setMeasurePolicy: F0.h_2 = F0.i_2.f
            V.d_2.W(setMeasurePolicy, composerRef, columnPolicy)
            val setLocals: F0.h_2 = F0.i_2.e
            V.d_2.W(setLocals, composerRef, columnLocals)
            val setHash: F0.h_2 = F0.i_2.i
            // The hash is written when O is true or when G() differs from columnHash, and skipped
            // otherwise.
            if (impl.O || impl.G() != columnHash) {
                k.c_2.u(columnHash, impl, columnHash, setHash)
            }
            val setModifier: F0.h_2 = F0.i_2.c
            V.d_2.W(setModifier, composerRef, columnMaterialized)

            val rowModifier = androidx.compose.foundation.layout.a_2.m(
                modifier, 0.0f, 0.0f, 0.0f, AppTheme.spacing(composerRef).itemSpacing, 7
            )
            val rowPolicy: B.e0_2 = B.c0_2.a(B.l_2.a, h0.b_2.E, composerRef, 0)
            val rowHash = impl.P
            val rowLocals: V.i0_2 = impl.m()
            val rowMaterialized: h0.r_2 = h0.a_2.d(composerRef, rowModifier)
            impl.V()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.e0()
            }
            V.d_2.W(setMeasurePolicy, composerRef, rowPolicy)
            V.d_2.W(setLocals, composerRef, rowLocals)
            if (impl.O || impl.G() != rowHash) {
                k.c_2.u(rowHash, impl, rowHash, setHash)
            }
            V.d_2.W(setModifier, composerRef, rowMaterialized)

            val item = this.model
            val titleRes = item.titleRes
            // getString throws Resources.NotFoundException if titleRes is not a string resource.
            val title = context.getString(titleRes)
            x6.b_2.f(
                0, 0, 12, 0L, composerRef,
                androidx.compose.foundation.layout.a_2.m(
                    B.f0_2.a(modifier, 1.0f), 0.0f, 0.0f, AppTheme.spacing(composerRef).contentEndPadding, 0.0f, 11
                ),
                title
            )
            // On every path, each R call is closed by exactly one p(false); a null subtitle emits
            // nothing between the pair.
            impl.R(-1347493040)
            val subtitle = item.subtitle
            if (subtitle != null) {
                // When set, AppPalette.highlight is passed as the Long argument with no modifier;
                // otherwise 0L is passed with a modifier built from the subtle style.
                if (item.highlightSubtitle) {
                    impl.R(1497243597)
                    x6.b_2.f(0, 384, 9, AppPalette.highlight, composerRef, null, subtitle)
                    impl.p(false)
                } else {
                    impl.R(1497333962)
                    x6.b_2.f(0, 0, 12, 0L, composerRef, S4.a_2.n(modifier, AppStyle.current(composerRef).subtle), subtitle)
                    impl.p(false)
                }
            }
            impl.p(false)
            impl.p(true)
            impl.R(1874687777)
            // When visible is false, only the R and p(false) pair runs, so nothing follows the
            // row.
            if (visible) {
                val background = AppTheme.colors(composerRef).c()
                S4.a_2.h(
                    androidx.compose.foundation.a_2.b(
                        modifier, o0.t_2.b(AppStyle.current(composerRef).subtle, background), graphics.K_2.a
                    ),
                    0L, 0.0f, 0.0f, composerRef, 0, 14
                )
            }
            impl.p(false)
            impl.p(true)
        }
        return Unit
    }
}

/*
 * Provides the content for several screens through one Function3, where kind selects the branch.
 * Kind 0 shows a media item's title, and kind 1 appends a plugin built from captured to a builder
 * list. Kind 2 lays out an action button row with an optional icon, a label and a chevron, and
 * kind 3 builds a bordered box around captured's string value. Kind 4 builds the tempo warp slider
 * section, kind 5 a titled player block, kind 6 a single call with converted listing data, and any
 * other kind an uppercase category header. The layout branches repeat the same node setup, and
 * branch 2 uses the companion spacer.
 */
package app.actions

import B.D_2
import B.c0_2
import B.w_2
import M6.u0_2
import O.i2_2
import O.j2_2
import O.y_2
import O0.J_2
import S.C_2
import S.V0_2
import T0.z_2
import V.R0_2
import actionbutton.ActionButtonKind
import catalog.CatalogCategory
import gb.l0_2
import java.util.Locale
import listing.ListingData
import model.FeatureKind
import model.MediaItem
import graphics.K_2
import player.ComposableLambdas
import app.player.ui2.PlayerScreens
import app.player.ui2.TempoState
import player.TempoViewModel
import app.player.ui2.TempoWarpSetter
import app.player.ui2.TempoWarpSlider
import app.amos.data.ScoreSessionId
import sheets.SheetLambda
import theme.AppColors
import theme.AppTheme
import theme.ColorSchemes
import theme.Spacing
import theme.Spacings
import theme.Typographies

/**
 * kind is read on each invoke and never changes, so one instance always takes the same branch.
 * captured must match that branch's cast: MediaItem? for 0, a9.a_2 for 1, ActionButtonKind for 2,
 * R0_2 for 3, TempoViewModel for 4, l0_2 for 5, ListingData for 6 and CatalogCategory otherwise. A
 * mismatch throws ClassCastException.
 */
class PlaybackScreenLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // G() results are compared with empty to decide when a new object must be created and
        // passed to b0.
        val empty = V.m_2.a
        val modifierCompanion = h0.o_2.a
        return when (kind) {
            0 -> {
                val scope = p1 as w_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                // Skipping requires both the masked flags to equal 16 and x() to be true. For
                // example, changed 16 with x() true returns Unit after L(), while changed 17
                // always renders.
                if ((changed and 0x11) == 16) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                // A null item gives a null title, which is passed to itemText as is.
                val item = captured as MediaItem?
                PlaybackTexts.itemText(item?.title, composer, 0)
                Unit
            }

            1 -> {
                val builder = p1 as V7.a_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                // When the bits in 6 are clear, dirty gains 4 if f(builder) is true and 2
                // otherwise. For example, changed 16 with f false gives 18, which matches the 0x13
                // test and may skip, while changed 0 gives 2 and never skips.
                val dirty = if ((changed and 6) == 0) changed or (if ((composer as V.r_2).f(builder)) 4 else 2) else changed
                if ((dirty and 0x13) == 18) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val placeholder = captured as a9.a_2
                val plugin = Y7.c_2(placeholder)
                // Each non-skipped call appends a new Y7.c_2 to builder.a, so two runs add two
                // entries.
                builder.a.add(plugin)
                Unit
            }

            2 -> {
                val scope = p1 as w_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                // The dirty value is computed as in kind 1, but tested with f(scope).
                val dirty = if ((changed and 6) == 0) changed or (if ((composer as V.r_2).f(scope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val arrangement = B.l_2.d
                val alignment = h0.b_2.F
                val modifier = scope.b()
                val measurePolicy = c0_2.a(arrangement, alignment, composer, 54)
                val impl = composer as V.r_2
                // This node setup is repeated in every layout branch. P is read before V(), and O
                // chooses l(factory) over e0(). After measurePolicy and localMap are set, k.c_2.u
                // runs only if O is true or G() differs from that earlier P, and materialized is
                // set last.
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = h0.a_2.d(composer, modifier)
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
                val buttonKind = captured as ActionButtonKind
                // Ordinal 2 has no icon, so neither the icon nor its trailing spacer is emitted.
                // Any ordinal above 2 throws NoWhenBranchMatchedException before the label is
                // chosen.
                val icon: Int? = when (buttonKind.ordinal) {
                    0 -> 2131230799
                    1 -> 2131230800
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                // R and the matching p(false) run whether or not an icon is drawn.
                impl.R(-879461401)
                if (icon != null) {
                    u0_2.g(x0.c_2.I(icon, 0, composer), null,
                        androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18), null, null, 0.0f, null, composer, 432, 120)
                    spacer(composer)
                }
                impl.p(false)
                // Unlike the icon, every ordinal from 0 to 2 has a label string.
                val labelRes = when (buttonKind.ordinal) {
                    0 -> 2131820814
                    1 -> 2131820817
                    2 -> 2131820816
                    else -> throw NoWhenBranchMatchedException()
                }
                val label = x6.b_2.G(labelRes, composer)
                impl.R(-1561576478)
                val typography = impl.k(Typographies.LocalTypography) as j2_2
                impl.p(false)
                V0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.d, composer, 0, 0,
                    65534)
                spacer(composer)
                val chevron = x0.c_2.I(2131230973, 6, composer)
                val tint = AppColors.accent
                // The chevron always gets 90.0f through Tb.j.A, size 10 through c_2.j and the
                // fixed accent tint.
                C_2.a(chevron, null, androidx.compose.foundation.layout.c_2.j(Tb.j.A(modifierCompanion, 90.0f), 10), tint, composer, 3504, 0)
                impl.p(true)
                Unit
            }

            3 -> {
                // This branch has no skip check, so its body runs on every invoke.
                val scope = p1 as u.r_2
                val composer = p2 as V.n_2
                (p3 as Number).toInt()
                val alignment = h0.b_2.z
                // The border color is AppColors.outline passed through o0.t_2.b with 0.4f. The
                // shape is built from spacing.medium.
                val borderColor = o0.t_2.b(0.4f, AppColors.outline)
                val impl = composer as V.r_2
                impl.R(1141736388)
                // LocalSpacing is read three times, each inside its own R(1141736388)/p(false)
                // pair: once for the shape, once for horizontal padding and once for vertical
                // padding.
                val localSpacing = Spacings.LocalSpacing
                val spacing = impl.k(localSpacing) as Spacing
                impl.p(false)
                val shape = I.f_2.b(spacing.medium)
                val bordered = T5.b_2.n(ab.j.d(modifierCompanion, 1, graphics.T_2(borderColor), shape))
                impl.R(1141736388)
                val horizontalSpacing = impl.k(localSpacing) as Spacing
                impl.p(false)
                val horizontal = horizontalSpacing.horizontal
                impl.R(1141736388)
                val verticalSpacing = impl.k(localSpacing) as Spacing
                impl.p(false)
                val padded = androidx.compose.foundation.layout.a_2.k(bordered, horizontal, verticalSpacing.vertical)
                val measurePolicy = B.s_2.e(alignment, false)
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = h0.a_2.d(composer, padded)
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
                val value = (captured as R0_2).getValue() as String
                // PlaybackFunctionLambda(16) is created only when G() returns empty, and it is
                // then passed to b0. On later calls, whatever G() returns is used as the
                // transition spec.
                impl.R(1038311913)
                var remembered = impl.G()
                if (remembered == empty) {
                    remembered = PlaybackFunctionLambda(16)
                    impl.b0(remembered)
                }
                val transitionSpec = remembered as Function1<*, *>
                impl.p(false)
                // value is read from captured on every invoke, so each change to that string
                // reaches N9.a_2.b.
                N9.a_2.b(value, null, transitionSpec, null, "targetCountText", null, ComposableLambdas.targetCountContent, composer, 1597824, 42)
                impl.p(true)
                Unit
            }

            4 -> {
                val scope = p1 as D_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val arrangement = B.l_2.d
                val alignment = h0.b_2.I
                val modifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.d(modifierCompanion,
                    1.0f), AppTheme.dimens(composer).contentPadding, 0.0f, 2)
                val measurePolicy = B.A_2.a(arrangement, alignment, composer, 54)
                val impl = composer as V.r_2
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = h0.a_2.d(composer, modifier)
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
                val viewModel = captured as TempoViewModel
                // The tempo state may be null. Null gives enabled false, no sessionId and a tempo
                // of 0.0.
                val value = n5.c_2.i(viewModel.tempoState, composer, 0).getValue() as TempoState?
                x6.b_2.e(null, x6.b_2.G(2131820998, composer), 0L, 0, composer, 0)
                B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, AppTheme.dimens(composer).spacing))
                val description = x6.b_2.G(2131821016, composer)
                val bodyStyle = AppTheme.textStyles(composer).body
                V0_2.b(description, null, AppColors.secondary, 0L, null, null, null, 0L, null, Z0.i_2(3), 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 384, 0, 65018)
                B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, AppTheme.dimens(composer).spacing))
                val enabled = value != null
                val feature = FeatureKind.TempoWarp
                val sessionId: ScoreSessionId? = value?.sessionId
                // For example, a state with bpmOffset 5.0 gives tempo 5.0, and a null state gives
                // 0.0.
                val tempo = value?.bpmOffset ?: 0.0
                val title = x6.b_2.G(2131820998, composer)
                val slider = TempoWarpSlider(sessionId, tempo, title)
                impl.R(-480557609)
                // Using `or` instead of `||` makes both h calls run every time. The setter is
                // rebuilt when either call returns true or when G() returns empty.
                val inputsChanged = impl.h(value) or impl.h(viewModel)
                var setter = impl.G()
                if (inputsChanged || setter == empty) {
                    setter = TempoWarpSetter(value, viewModel)
                    impl.b0(setter)
                }
                val onValueChange = setter as L9.n_2
                // The formatter's lookup goes through R5.l_2.c with key -480549536.
                // PlaybackFunctionLambda(19) is created only when that result is empty, and it
                // does not depend on value.
                var formatter = R5.l_2.c(impl, false, -480549536)
                if (formatter == empty) {
                    formatter = PlaybackFunctionLambda(19)
                    impl.b0(formatter)
                }
                val valueFormatter = formatter as Function1<*, *>
                impl.p(false)
                impl.R(-480548137)
                // The label lambda captures value, so unlike the formatter it is recreated
                // whenever h(value) is true.
                val valueChanged = impl.h(value)
                var labeler = impl.G()
                if (valueChanged || labeler == empty) {
                    labeler = SheetLambda(6, value)
                    impl.b0(labeler)
                }
                val valueLabel = labeler as Function1<*, *>
                impl.p(false)
                X5.a_2.i(slider, onValueChange, valueFormatter, false, false, true, 9, enabled, valueLabel, 0.1f, composer, 807103872)
                impl.p(true)
                Unit
            }

            5 -> {
                val scope = p1 as D_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val alignment = h0.b_2.I
                val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.l(modifierCompanion,
                    AppTheme.dimens(composer).sheetPadding, 0.0f, 2), 1.0f)
                val measurePolicy = B.A_2.a(B.l_2.b, alignment, composer, 48)
                val impl = composer as V.r_2
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = h0.a_2.d(composer, modifier)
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
                val text = x6.b_2.G(2131820651, composer)
                val textAlign = Z0.i_2(3)
                val lineHeight = AppTheme.dimens(composer).bodyLineHeight
                val titleStyle = AppTheme.textStyles(composer).title
                val fontWeight = z_2.w
                // J_2.a adds AppColors.emphasis and z_2.w to the title style. The Z0.i_2(3)
                // alignment and bodyLineHeight are passed separately.
                V0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, textAlign, lineHeight, 0, false, 0, 0, null,
                    J_2.a(titleStyle, AppColors.emphasis, 0L, fontWeight, null, 0L, null, null, 0L, null, null, 16777210), composer, 0, 0,
                    63998)
                // The gap is one and a half spacing units, so a spacing of 8 gives 12.
                B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, AppTheme.dimens(composer).spacing * 1.5f))
                val size = AppTheme.dimens(composer).itemSize
                // captured must be an l0_2. It is passed together with the fixed "device_id"
                // string, 0.9f and the theme's itemSize.
                PlayerScreens.content(captured as l0_2, "device_id", null, 0.9f, size, null, composer, 3120, 36)
                impl.p(true)
                Unit
            }

            6 -> {
                val scope = p1 as C.c_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                // captured is converted by n5.c_2.w before it is passed along with one string
                // resource and the fixed flag 6.
                android.support.v4.media.session.b_2.h(2131820986, n5.c_2.w(captured as ListingData), composer, 6)
                Unit
            }

            else -> {
                // This branch is reached by any kind other than 0 to 6, including negative values,
                // and captured must then be a CatalogCategory.
                val scope = p1 as C.c_2
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as V.r_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val alignment = h0.b_2.F
                val impl = composer as V.r_2
                impl.R(-651145759)
                val colorScheme = impl.k(ColorSchemes.LocalColorScheme) as y_2
                impl.p(false)
                // The background uses a() from the local color scheme. The padding below is 1.5
                // times spacing.medium, so 16 gives 24.
                val background = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.a_2.b(modifierCompanion, colorScheme.a(),
                    K_2.a), 1.0f)
                impl.R(1141736388)
                val spacing = impl.k(Spacings.LocalSpacing) as Spacing
                impl.p(false)
                val padded = androidx.compose.foundation.layout.a_2.j(background, spacing.medium * 1.5f)
                val measurePolicy = c0_2.a(B.l_2.a, alignment, composer, 48)
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = h0.a_2.d(composer, padded)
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
                // Locale.ROOT makes the uppercase result the same under every device locale. For
                // example, "jazz" always becomes "JAZZ", and Turkish casing rules for i never
                // apply.
                val header = (captured as CatalogCategory).name.uppercase(Locale.ROOT)
                impl.R(-1561576478)
                val typography = impl.k(Typographies.LocalTypography) as j2_2
                impl.p(false)
                i2_2.b(header, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    J_2.a(typography.b, AppColors.secondary, 0L, null, null, 0L, null, null, 0L, null, null, 16777214), composer, 0, 0,
                    65534)
                impl.p(true)
                Unit
            }
        }
    }

    companion object {
        // Horizontal gap of one and a half medium spacings
        @JvmStatic
        fun spacer(composer: V.n_2) {
            val impl = composer as V.r_2
            // The outer R(-1201339462) is closed by the final p(false). The inner pair around the
            // LocalSpacing read uses the same 1141736388 key as the other spacing reads in this
            // class.
            impl.R(-1201339462)
            val modifierCompanion = h0.o_2.a
            impl.R(1141736388)
            val spacing = impl.k(Spacings.LocalSpacing) as Spacing
            impl.p(false)
            // For example, a medium spacing of 16 gives a gap of 24.
            B.e_2.b(impl, androidx.compose.foundation.layout.c_2.m(modifierCompanion, spacing.medium * 1.5f))
            impl.p(false)
        }
    }
}

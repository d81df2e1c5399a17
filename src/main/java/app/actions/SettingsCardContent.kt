/*
 * Dispatches on kind to one of five composable bodies, each taking the composer from p2 and a
 * changed number from p3 and returning Unit. Kind 0 draws an offer and kind 1 passes a packed
 * value and a string to an external drawing call. Kind 2 builds the four help setting buttons, and
 * kind 3 shows the subscription tier plus a PaywallButton for tiers other than Pro. Every other
 * kind shows device details, two feature rows and a PaywallButton. The three constructor values
 * are cast to different types in each branch, and callbacks in kinds 2 and up are rebuilt only
 * when h or f returns true or G returns V.m_2.a.
 */
package app.actions

import android.content.Context
import app.account.AccountViewModel
import app.account.ContextAction
import app.account.ViewModelAction
import app.callbacks.CallbackAction
import app.content.ContentItem
import app.device.DeviceInfo
import app.media.DisplayOptions
import app.media.ValueHolder
import app.paywall.PaywallButton
import app.paywall.PaywallOffer
import app.settings.ButtonSettingItemModel
import app.subscription.SubscriptionTier
import app.ui.sizes.Dimensions
import app.theme.LocalDimensions
import app.theme.accentColor
import app.theme.dimensions
import app.theme.featureTextColor
import app.theme.highlightColor
import gb.l0_2
import T0.z_2

/**
 * Shared lambda body for settings and account cards, selected by [kind].
 */
class SettingsCardContent(
    val model: Any?,
    val stateHolder: Any?,
    val onClick: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is read only by kind 1, p2 is always cast to the composer and p3 to a Number holding the
     * changed bits.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                // With changed = 16 the masked value is 16, so drawing is skipped only if x() also
                // returns true; with changed = 17 the masked value is 17 and OfferContent always
                // runs.
                if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
                    composer.L()
                } else {
                    // model, stateHolder and onClick are cast to the offer types only here, so
                    // values that do not match throw ClassCastException at draw time rather than
                    // at construction.
                    OfferContent(
                        model as PaywallOffer,
                        stateHolder as ContentItem,
                        onClick as (Any?) -> Any?,
                        composer,
                        0,
                    )
                }
            }

            1 -> {
                // p1 must be an a1.j; its a field is the packed value that both the e check and
                // the final drawing call receive.
                val packed = (p1 as a1.j).a
                val composer = p2 as V.n_2
                var changed = (p3 as Number).toInt()
                // Bits 2 and 4 are filled in only when the caller left both clear; a true result
                // from e(packed) adds 4 and a false result adds 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as V.r_2).e(packed)) 4 else 2)
                }
                // Skipping needs masked bits equal to 18: from changed = 16 with e false, changed
                // becomes 18 and x() is consulted; with e true it becomes 20, 20 and 0x13 is 16,
                // so the body runs.
                if ((changed and 0x13) == 18 && (composer as V.r_2).x()) {
                    composer.L()
                } else {
                    // onClick is a two-argument function in this kind, called with the composer
                    // and 0, and its result is wrapped in a new ValueHolder on each run of this
                    // branch.
                    val value = (onClick as (Any?, Any?) -> Any?).invoke(composer, 0)
                    val holder = ValueHolder(value)
                    // Only the bits of changed inside 0xe are forwarded, so with changed = 20 the
                    // call receives 4.
                    com.facebook.imagepipeline.nativecode.b_2.c(
                        packed,
                        model as String,
                        stateHolder as DisplayOptions,
                        holder,
                        composer,
                        changed and 0xe,
                    )
                }
            }

            2 -> {
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
                    composer.L()
                } else {
                    val composerImpl = composer as V.r_2
                    // Each callback is remembered until its inputs change.
                    composerImpl.R(-2089654771)
                    // model must be an AccountViewModel; the support, feedback and delete
                    // callbacks all close over it, while the legal callback closes over a Context
                    // and state instead.
                    val viewModel = model as AccountViewModel
                    // Each of the three view model callbacks follows the same steps under its own
                    // R key: h(viewModel) and G() decide whether a new ViewModelAction is created
                    // and handed to b0, otherwise the object from G() is reused, and p(false)
                    // follows before the next R call.
                    val supportChanged = composerImpl.h(viewModel)
                    var supportAction = composerImpl.G()
                    val empty = V.m_2.a
                    // V.m_2.a is compared by identity, so when h returns false only that exact
                    // object leads to creating a new callback.
                    if (supportChanged || supportAction === empty) {
                        // The second ViewModelAction argument (5 here, then 6 and 7) is the only
                        // thing that distinguishes the three callbacks.
                        supportAction = ViewModelAction(viewModel, 5)
                        composerImpl.b0(supportAction)
                    }
                    val onSupport = supportAction as () -> Unit
                    composerImpl.p(false)
                    // Each item takes its callback, a string tag and null/false for the remaining
                    // arguments; items are listed in the array below in the order support,
                    // feedback, delete account, legal.
                    val supportItem = ButtonSettingItemModel(2131821010, onSupport, "settings_help_support", null, false)
                    composerImpl.R(-2089646098)
                    val feedbackChanged = composerImpl.h(viewModel)
                    var feedbackAction = composerImpl.G()
                    if (feedbackChanged || feedbackAction === empty) {
                        feedbackAction = ViewModelAction(viewModel, 6)
                        composerImpl.b0(feedbackAction)
                    }
                    val onFeedback = feedbackAction as () -> Unit
                    composerImpl.p(false)
                    val feedbackItem = ButtonSettingItemModel(2131820748, onFeedback, "settings_help_feedback", null, false)
                    composerImpl.R(-2089634829)
                    val deleteChanged = composerImpl.h(viewModel)
                    var deleteAction = composerImpl.G()
                    if (deleteChanged || deleteAction === empty) {
                        deleteAction = ViewModelAction(viewModel, 7)
                        composerImpl.b0(deleteAction)
                    }
                    val onDelete = deleteAction as () -> Unit
                    composerImpl.p(false)
                    val deleteItem = ButtonSettingItemModel(2131820648, onDelete, "settings_help_delete_account", null, false)
                    composerImpl.R(-2089627997)
                    // In this kind stateHolder is a V.Y_2 and onClick is a Context, unlike kinds 3
                    // and up, where onClick is a no-argument function.
                    val legalState = stateHolder as V.Y_2<*>
                    val stateChanged = composerImpl.f(legalState)
                    val context = onClick as Context
                    // `or` is the non-short-circuit Boolean operator, so h(context) runs even when
                    // f(legalState) already returned true, keeping the same number of calls on
                    // every pass.
                    val legalChanged = stateChanged or composerImpl.h(context)
                    var legalAction = composerImpl.G()
                    if (legalChanged || legalAction === empty) {
                        legalAction = ContextAction(context, legalState, 0)
                        composerImpl.b0(legalAction)
                    }
                    val onLegal = legalAction as () -> Unit
                    composerImpl.p(false)
                    // The legal item is built inline inside the array, after its callback's
                    // p(false), and all four items go to the call as one list together with
                    // resource id 2131820794.
                    android.support.v4.media.session.b_2.h(
                        2131820794,
                        z9.p_2.O(
                            arrayOf(
                                supportItem,
                                feedbackItem,
                                deleteItem,
                                ButtonSettingItemModel(2131820804, onLegal, "settings_help_legal", null, false),
                            )
                        ),
                        composerImpl,
                        6,
                    )
                }
            }

            3 -> {
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
                    composer.L()
                } else {
                    val horizontalAlignment = h0.b_2.I
                    val arrangement = B.l_2.d
                    val modifier = h0.o_2.a
                    // The padding below is applied to the c_2.o result, not to the bare modifier.
                    val widthLimited = androidx.compose.foundation.layout.c_2.o(modifier, 0.0f, 500.0f, 1)
                    // Vertical padding is 1.3 times the theme padding: a padding of 16 gives a
                    // vertical value of 20.8, while the horizontal value stays 16.
                    val verticalPadding = dimensions(composer).padding * 1.3f
                    val padded = androidx.compose.foundation.layout.a_2.k(
                        widthLimited,
                        dimensions(composer).padding,
                        verticalPadding,
                    )
                    // The arrangement, alignment and flag 54 produce the column's measure policy,
                    // which is written into the node only after the node is set up below.
                    val measurePolicy = B.A_2.a(arrangement, horizontalAlignment, composer, 54)
                    val composerImpl = composer as V.r_2
                    // Emit the column layout node.
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = h0.a_2.d(composer, padded)
                    val factory = F0.i_2.b
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.e0()
                    }
                    V.d_2.W(F0.i_2.f, composer, measurePolicy)
                    V.d_2.W(F0.i_2.e, composer, localMap)
                    val setHash = F0.i_2.i
                    if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                        k.c_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
                    }
                    V.d_2.W(F0.i_2.c, composer, materialized)
                    // The spacer around the button is 1.6 times the theme spacing, so a spacing of
                    // 10 gives 16, while the gap under the heading uses plain spacing.
                    val spacerHeight = dimensions(composer).spacing * 1.6f
                    x6.b_2.g(null, x6.b_2.G(2131820945, composer), 0L, null, null, 0, composer, 0, 61)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, dimensions(composer).spacing))
                    val tier = model as SubscriptionTier
                    // Ordinals 0 and 1 pick the two tier strings; any other ordinal throws
                    // D6.n_2(0), so a third tier value reaching this code fails here.
                    val tierText = when (tier.ordinal) {
                        0 -> 2131820943
                        1 -> 2131820944
                        else -> throw D6.n_2(0)
                    }
                    x6.b_2.h(null, x6.b_2.G(tierText, composer), highlightColor, Z0.i_2(3), null, 0L, 10, composer, 1573248, 49)
                    // R(262592804) comes before the if and its p(false) after it, so both run
                    // whether or not the Pro check adds content.
                    composerImpl.R(262592804)
                    // For Pro nothing follows the tier text; every other tier gets a spacer, the
                    // PaywallButton and another spacer of the same height.
                    if (tier != SubscriptionTier.Pro) {
                        B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacerHeight))
                        composerImpl.R(262602269)
                        // onClick is a no-argument function in this kind and is wrapped in
                        // CallbackAction(upgrade, 11), which is rebuilt only when f(upgrade)
                        // returns true or G() gives V.m_2.a.
                        val upgrade = onClick as () -> Unit
                        val upgradeChanged = composerImpl.f(upgrade)
                        var upgradeAction = composerImpl.G()
                        if (upgradeChanged || upgradeAction === V.m_2.a) {
                            upgradeAction = CallbackAction(upgrade, 11)
                            composerImpl.b0(upgradeAction)
                        }
                        val onUpgrade = upgradeAction as () -> Unit
                        composerImpl.p(false)
                        // stateHolder must be an l0_2 here; the label offline_expired and 0.7f go
                        // to the button together with the cached callback.
                        PaywallButton(stateHolder as l0_2<*>, "offline_expired", null, 0.7f, 0.0f, onUpgrade, composer, 3120, 20)
                        B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacerHeight))
                    }
                    composerImpl.p(false)
                    // p(true) is the last call in this branch and follows every child of the
                    // column set up after V().
                    composerImpl.p(true)
                }
            }

            else -> {
                val composer = p2 as V.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as V.r_2).x()) {
                    composer.L()
                } else {
                    val horizontalAlignment = h0.b_2.I
                    val modifier = h0.o_2.a
                    val widthLimited = androidx.compose.foundation.layout.c_2.o(modifier, 0.0f, 500.0f, 1)
                    val composerImpl = composer as V.r_2
                    // Dimensions are read three times from LocalDimensions, each read wrapped in
                    // R(1141736388) and p(false); the first two feed the padding and the third
                    // feeds the spacing.
                    composerImpl.R(1141736388)
                    val dimensionsLocal = LocalDimensions
                    val paddingDimensions = composerImpl.k(dimensionsLocal) as Dimensions
                    composerImpl.p(false)
                    // As in kind 3, a padding of 16 gives 20.8 vertically and 16 horizontally, but
                    // the value here is read through k(LocalDimensions) instead of
                    // dimensions(composer).
                    val verticalPadding = paddingDimensions.padding * 1.3f
                    composerImpl.R(1141736388)
                    val horizontalDimensions = composerImpl.k(dimensionsLocal) as Dimensions
                    composerImpl.p(false)
                    val padded = androidx.compose.foundation.layout.a_2.k(
                        widthLimited,
                        horizontalDimensions.padding,
                        verticalPadding,
                    )
                    // Unlike kind 3, this column uses B.l_2.b and flag 48.
                    val columnPolicy = B.A_2.a(B.l_2.b, horizontalAlignment, composer, 48)
                    // Emit the column layout node.
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnModifier = h0.a_2.d(composer, padded)
                    val factory = F0.i_2.b
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.e0()
                    }
                    // The f, e, i and c setters are kept in locals, so both rows below reuse them
                    // along with the same factory.
                    val setMeasurePolicy = F0.i_2.f
                    V.d_2.W(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = F0.i_2.e
                    V.d_2.W(setLocals, composer, columnLocals)
                    val setHash = F0.i_2.i
                    if (composerImpl.O || composerImpl.G() != columnHash) {
                        k.c_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    val setModifier = F0.i_2.c
                    V.d_2.W(setModifier, composer, columnModifier)
                    val spacingComposer = composer as V.r_2
                    spacingComposer.R(1141736388)
                    val spacingDimensions = spacingComposer.k(dimensionsLocal) as Dimensions
                    spacingComposer.p(false)
                    val spacing = spacingDimensions.spacing * 1.6f
                    // model is a DeviceInfo here; a null name falls back to x6.b_2.G(2131820652,
                    // composer), and whichever value is chosen is drawn in accentColor under the
                    // heading.
                    val device = model as DeviceInfo
                    composerImpl.R(-1491075729)
                    val deviceName = device.name
                    val displayName = deviceName ?: x6.b_2.G(2131820652, composer)
                    composerImpl.p(false)
                    x6.b_2.g(null, x6.b_2.G(2131820631, composer), 0L, null, null, 0, composer, 0, 61)
                    val accent = accentColor
                    x6.b_2.g(null, displayName, accent, null, null, 0, composer, 384, 57)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacing))
                    val verticalAlignment = h0.b_2.F
                    // Each feature row has the same steps: a full-width row node, an accent
                    // checkmark icon, a c_2.m spacer of the scaled spacing, then feature text in
                    // featureTextColor with weight z_2.A. The two rows differ only in their text
                    // resource.
                    val firstRowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val rowArrangement = B.l_2.a
                    val firstRowPolicy = B.c0_2.a(rowArrangement, verticalAlignment, composer, 48)
                    // Emit the first feature row.
                    val firstRowHash = composerImpl.P
                    val firstRowLocals = composerImpl.m()
                    val firstRowMaterialized = h0.a_2.d(composer, firstRowModifier)
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.e0()
                    }
                    V.d_2.W(setMeasurePolicy, composer, firstRowPolicy)
                    V.d_2.W(setLocals, composer, firstRowLocals)
                    if (composerImpl.O || composerImpl.G() != firstRowHash) {
                        k.c_2.u(firstRowHash, composerImpl, firstRowHash, setHash)
                    }
                    V.d_2.W(setModifier, composer, firstRowMaterialized)
                    S.C_2.a(x0.c_2.I(2131230922, 6, composer), "checkmark", null, accent, composer, 3120, 4)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, spacing))
                    val firstFeature = x6.b_2.G(2131820629, composer)
                    val featureColor = featureTextColor
                    val featureWeight = z_2.A
                    x6.b_2.h(null, firstFeature, featureColor, null, featureWeight, 0L, 5, composer, 1597824, 41)
                    // p(true) follows the first row's children and comes before the spacer that
                    // separates the two rows.
                    composerImpl.p(true)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacing))
                    val secondRowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val secondRowPolicy = B.c0_2.a(rowArrangement, verticalAlignment, composer, 48)
                    // Emit the second feature row.
                    val secondRowHash = composerImpl.P
                    val secondRowLocals = composerImpl.m()
                    val secondRowMaterialized = h0.a_2.d(composer, secondRowModifier)
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.e0()
                    }
                    V.d_2.W(setMeasurePolicy, composer, secondRowPolicy)
                    V.d_2.W(setLocals, composer, secondRowLocals)
                    if (composerImpl.O || composerImpl.G() != secondRowHash) {
                        k.c_2.u(secondRowHash, composerImpl, secondRowHash, setHash)
                    }
                    V.d_2.W(setModifier, composer, secondRowMaterialized)
                    S.C_2.a(x0.c_2.I(2131230922, 6, composer), "checkmark", null, accent, composer, 3120, 4)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, spacing))
                    x6.b_2.h(null, x6.b_2.G(2131820630, composer), featureColor, null, featureWeight, 0L, 5, composer, 1597824, 41)
                    composerImpl.p(true)
                    B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacing))
                    composerImpl.R(-1491009637)
                    // The proceed callback is wrapped as CallbackAction(proceed, 12) and reused
                    // until f(proceed) returns true or G() gives V.m_2.a; the label other_device
                    // sets this button apart from the one in kind 3.
                    val proceed = onClick as () -> Unit
                    val proceedChanged = composerImpl.f(proceed)
                    var proceedAction = composerImpl.G()
                    if (proceedChanged || proceedAction === V.m_2.a) {
                        proceedAction = CallbackAction(proceed, 12)
                        composerImpl.b0(proceedAction)
                    }
                    val onProceed = proceedAction as () -> Unit
                    composerImpl.p(false)
                    PaywallButton(stateHolder as l0_2<*>, "other_device", null, 0.7f, 0.0f, onProceed, composer, 3120, 20)
                    // This final p(true) follows the column's last child, the PaywallButton.
                    composerImpl.p(true)
                }
            }
        }
        // Both skipped bodies (the L() path) and drawn bodies reach this return.
        return Unit
    }
}

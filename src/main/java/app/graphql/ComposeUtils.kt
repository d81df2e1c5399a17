/*
 * Composable render functions and small helpers share one companion, while the enclosing abstract
 * class is a value reader. Most render functions cast the composer to V.r_2, fill a dirty bitmask
 * from the caller's changed flags, and then either bypass their body through L() or emit UI; all
 * of them store an object built from their arguments in composerImpl.r()'s scope. Callers shift
 * their dirty slots into the callee's order: renderMainContent calls renderAlert,
 * renderExperienceScreen calls renderExperienceContent, buildNavGraph calls renderNavHost, and
 * renderSearchPage leads through renderSearchContent to renderSearchBar and renderSearchResults.
 * The helpers handle packed Long ranges, interpolation, media-item conversion and per-track
 * weights.
 */
package app.graphql

import O.X1_2
import O.i2_2
import O.j2_2
import O.v0_2

import V.R0_2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView

import fm.aimi.data.amos.models.AmosTrack

import java.io.Closeable
import java.io.Serializable
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.UUID
import java.util.concurrent.Future

/**
 * Abstract value reader that answers both sb.c_2 and sb.a_2 with itself: a() and n() return this,
 * so nested structures are read from the same object. Every indexed read ignores its descriptor
 * and index and forwards to the matching single-value read. Subclasses must provide A, d, v, y,
 * longResult, result and accept. The reads B, C, E, f, i and k end in throwUntypedValue unless a
 * subclass overrides them.
 */
abstract class ComposeUtils : sb.c_2, sb.a_2 {
    companion object {
        const val ZERO_INDEX = 0
        /**
         * Lower bound passed to G_2.P for both halves of a packed range in coerceRange.
         */
        const val ZERO_OFFSET = 0

        /**
         * Shows the alert held in viewModel.p, if there is one. A null state draws nothing. A
         * W8.a_2 state goes to z9.C_2.e with a claim action and a dismiss action. A W8.b_2 state
         * goes to n5.c_2.e with only a dismiss action. Any other subtype throws D6.n_2 after its
         * group is closed.
         */
        @JvmStatic
        fun renderAlert(viewModel: W8.s_2, composer: V.n_2, changed: Int) {
            val composerImpl = composer as V.r_2
            composerImpl.T(1447072402)
            // Parameter slots in changed and dirty are three bits wide and start at bit 1, with
            // masks 6/0xe, 0x30/0x70, 0x180/0x380 and so on. When the caller left a slot at zero,
            // this code fills it from composerImpl.h: 4 when h returns true, 2 when it returns
            // false. A non-zero slot is kept as the caller gave it.
            val dirty = if ((changed and 6) == 0) (if (composerImpl.h(viewModel)) 4 else 2) or changed else changed
            // dirty and 3 equals 2 only when bit 0 is clear and the viewModel slot holds 2.
            // Together with composerImpl.x(), that sends control to L() and leaves the alert body
            // untouched. Example: changed = 0 and h(viewModel) false give dirty = 2, which
            // matches.
            if ((dirty and 3) == 2 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // Reads the current value of viewModel.p through V.d_2.w and casts it to W8.c_2?.
                // A null value falls straight through to the scope registration with nothing
                // emitted.
                val alertState = V.d_2.w(viewModel.p, null, null, composerImpl, 48, 2).value as W8.c_2?
                if (alertState != null) {
                    // V.m_2.a is the sentinel that G() returns for a slot that has not been
                    // filled. Every cached value below is compared against it by identity.
                    val empty = V.m_2.a
                    val title = viewModel.r
                    if (alertState is W8.a_2) {
                        composerImpl.R(-2095573640)
                        composerImpl.R(-2095568782)
                        val claimChanged = composerImpl.h(viewModel)
                        var claimAction = composerImpl.G()
                        // The claim action is cached in the composer slot. G() reads it, and a new
                        // B8.h_2 reference naming forceClaimFreeLicense on viewModel is built and
                        // written with b0 only when h(viewModel) is true or the slot still holds
                        // the sentinel. On other passes the stored reference is read back, so
                        // z9.C_2.e receives the same object.
                        if (claimChanged || claimAction === empty) {
                            val reference = B8.h_2(0, viewModel, W8.s_2::class.java, "forceClaimFreeLicense",
                                "forceClaimFreeLicense()V", 0, 1)
                            composerImpl.b0(reference)
                            claimAction = reference
                        }
                        // Each R(key) opened in this branch is closed by a p(false) before the
                        // next one starts. The W8.a_2 and W8.b_2 branches open groups under
                        // different keys, so these pairs must stay balanced in each branch.
                        composerImpl.p(false)
                        composerImpl.R(-2095566679)
                        val dismissChanged = composerImpl.h(viewModel)
                        var dismissAction = composerImpl.G()
                        // Follows the same caching rule as the claim action, for a reference
                        // naming dismissAlert. Its trailing 2 distinguishes it from the copy built
                        // in the W8.b_2 branch, which passes 3.
                        if (dismissChanged || dismissAction === empty) {
                            val reference = B8.h_2(0, viewModel, W8.s_2::class.java, "dismissAlert", "dismissAlert()V", 0, 2)
                            composerImpl.b0(reference)
                            dismissAction = reference
                        }
                        composerImpl.p(false)
                        z9.C_2.e(alertState, title, claimAction as L9.a_2, dismissAction as L9.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    } else {
                        // Only W8.a_2 and W8.b_2 are handled. Any other W8.c_2 subtype opens and
                        // closes an empty group and then throws D6.n_2, so a new subtype needs its
                        // own branch here.
                        if (alertState !is W8.b_2) {
                            composerImpl.R(-2095575308)
                            composerImpl.p(false)
                            throw D6.n_2(0)
                        }
                        composerImpl.R(-2095563600)
                        composerImpl.R(-2095558871)
                        val dismissChanged = composerImpl.h(viewModel)
                        var dismissAction = composerImpl.G()
                        if (dismissChanged || dismissAction === empty) {
                            val reference = B8.h_2(0, viewModel, W8.s_2::class.java, "dismissAlert", "dismissAlert()V", 0, 3)
                            composerImpl.b0(reference)
                            dismissAction = reference
                        }
                        composerImpl.p(false)
                        // Only alertState.a is passed on, not the whole state, together with the
                        // shared title and the cached dismiss action.
                        n5.c_2.e(alertState.a, title, dismissAction as L9.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                }
            }
            // composerImpl.r() may return null. When it does not, its d field receives an A8.e_2
            // built from the same viewModel and from the original changed value rather than dirty,
            // so a later call through it starts again from the caller's flags.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = A8.e_2(viewModel, changed, 2)
            }
        }

        /**
         * Lays out the main screen. It collects alertViewModel.k.t() and the bottom-sheet flow of
         * bottomSheetManager, and runs the effect block D8.a_2 keyed on the sheet content,
         * isRecording and two sheet-state values. It then renders the alert and passes the sheet
         * lambda and the body lambda to androidx.compose.material.a_2.a, with a 15f corner shape
         * and a scrim built from v8.h_2.e. bottomSheetManager must be a Y8.l_2 at runtime, because
         * its c field is read after a cast.
         */
        @JvmStatic
        fun renderMainContent(
            navController: app.state.F_2,
            playerViewModel: app.player.ui2.D_2,
            alertViewModel: W8.s_2,
            recorderViewModel: app.player.ui2.L_2,
            sleepTimerViewModel: i9.e_2,
            bottomSheetManager: Y8.i_2,
            discoverViewModel: Z8.k_2,
            isRecording: Boolean,
            content: d0.b_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(2038468817)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.h(navController)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                // For a view-model parameter, the top bit of its slot (0x40 here) chooses the
                // comparison: when it is clear, composerImpl.f is used; when it is set,
                // composerImpl.h is used. Example: changed = 0 and f(playerViewModel) true add 32,
                // which is 4 in the 0x70 slot.
                dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.f(playerViewModel) else composerImpl.h(playerViewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(alertViewModel)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (if ((changed and 0x1000) == 0) composerImpl.f(recorderViewModel) else composerImpl.h(recorderViewModel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (if ((0x8000 and changed) == 0) composerImpl.f(sleepTimerViewModel) else composerImpl.h(sleepTimerViewModel)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (if ((0x40000 and changed) == 0) composerImpl.f(bottomSheetManager) else composerImpl.h(bottomSheetManager)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (if ((0x200000 and changed) == 0) composerImpl.f(discoverViewModel) else composerImpl.h(discoverViewModel)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                // The Boolean isRecording is compared with composerImpl.g instead of f or h. Its
                // slot is 0x1c00000, so it adds 8388608 (4 << 21) or 4194304 (2 << 21).
                dirty = dirty or (if (composerImpl.g(isRecording)) 8388608 else 4194304)
            }
            // content takes the ninth slot, 0xe000000: 67108864 is 4 << 24 and 33554432 is 2 <<
            // 24.
            val dirty2 = if ((0x6000000 and changed) == 0) dirty or (if (composerImpl.h(content)) 67108864 else 33554432) else dirty
            // The mask 0x2492493 tests bit 0 and the low bit of each of the nine slots. 38347922
            // is the same pattern with bit 0 clear, so the body is bypassed only when every slot
            // holds 2 and x() agrees. A slot holding 4 has its low bit clear, so the match fails.
            if ((dirty2 and 0x2492493) == 38347922 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val viewModelState = V.d_2.x(alertViewModel.k.t(), composerImpl, 0)
                // effectFlags repacks two slots for the effect-key test. (dirty2 shr 15) and 0xe
                // moves the bottomSheetManager slot (0x70000) into bits 1-3, and (dirty2 shr 18)
                // and 0x70 moves the isRecording slot (0x1c00000) into bits 4-6. Example:
                // isRecording slot 4 (0x800000) becomes 0x20, so (effectFlags and 0x30) == 32
                // marks it as changed.
                val effectFlags = ((dirty2 shr 15) and 0xe) or ((dirty2 shr 18) and 0x70)
                composerImpl.R(-218667723)
                // The four keys are filled on every pass from current values: the sheet content,
                // isRecording, and the values of sheetState.b.h and sheetState.b.g. V.d_2.h
                // receives them together with the effect block.
                val keys = arrayOfNulls<Any>(4)
                val sheetState = androidx.compose.material.a_2.c(3078, 6, composerImpl)
                val sheetFlow = (bottomSheetManager as Y8.l_2).c
                val sheetContentState = V.d_2.x(sheetFlow, composerImpl, 0)
                keys[0] = sheetContentState.value
                keys[1] = isRecording
                keys[2] = sheetState.b.h.value
                keys[3] = sheetState.b.g.value
                composerImpl.R(1540656072)
                // The effect block is rebuilt in four cases. The first is when f reports a
                // different sheet-content state, and the second is when h(sheetState) is true. The
                // third is when isRecording counts as changed: either its repacked slot reads 4,
                // or the slot is 0 or has its top bit set (xor 0x30 above 32) and g(isRecording)
                // is true. The fourth applies the same two-way test to bottomSheetManager.
                val effectChanged = composerImpl.f(sheetContentState) or
                    ((((effectFlags and 0x70) xor 0x30) > 32 && composerImpl.g(isRecording)) || (effectFlags and 0x30) == 32) or
                    composerImpl.h(sheetState) or
                    ((((effectFlags and 0xe) xor 6) > 4 && composerImpl.h(bottomSheetManager)) || (effectFlags and 6) == 4)
                var sheetEffect = composerImpl.G()
                if (effectChanged || sheetEffect === V.m_2.a) {
                    // D8.a_2 receives isRecording, sheetState, bottomSheetManager, the
                    // sheet-content state and a null. It is stored with b0, so the same block
                    // instance reaches V.d_2.h as long as none of its inputs is flagged.
                    val block = D8.a_2(isRecording, sheetState, bottomSheetManager, sheetContentState, null)
                    composerImpl.b0(block)
                    sheetEffect = block
                }
                composerImpl.p(false)
                V.d_2.h(keys, sheetEffect as L9.n_2, composerImpl)
                composerImpl.p(false)
                // A second V.d_2.x read of the same sheetFlow produces the state given to the
                // sheet lambda. The first read is used only for the effect keys and the effect
                // block.
                val currentSheetContentState = V.d_2.x(sheetFlow, composerImpl, 0)
                // (dirty2 shr 6) and 0xe moves the alertViewModel slot (0x380) into renderAlert's
                // first slot. Because that slot is then non-zero, renderAlert keeps it and does
                // not call h(viewModel) again.
                renderAlert(alertViewModel, composerImpl, (dirty2 shr 6) and 0xe)
                val cornerSize = 15f
                val sheetShape = I.f_2.c(cornerSize, cornerSize)
                val scrimColor = o0.t_2.b(0.3f, v8.h_2.e)
                // Both lambdas are wrapped by d0.c_2.c under fixed keys. The sheet lambda gets the
                // second sheet-content state and five view models. The body lambda gets
                // isRecording, the navigation controller, the collected alertViewModel state and
                // content.
                androidx.compose.material.a_2.a(
                    d0.c_2.c(-661680797, A8.s_2(currentSheetContentState, alertViewModel, bottomSheetManager, playerViewModel, discoverViewModel, recorderViewModel, 1), composerImpl),
                    null, sheetState, false, sheetShape, 0.0f, 0L, 0L, scrimColor,
                    d0.c_2.c(1423530378, D8.i_2(isRecording, alertViewModel, navController, playerViewModel, recorderViewModel, sleepTimerViewModel, bottomSheetManager, viewModelState, content), composerImpl),
                    composerImpl, 905970182
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The scope object gets every argument and the original changed value, with a
                // trailing 0.
                scope.d = D8.b_2(navController, playerViewModel, alertViewModel, recorderViewModel, sleepTimerViewModel, bottomSheetManager, discoverViewModel, isRecording, content, changed, 0)
            }
        }

        /**
         * Hosts content in an e1.r_2 layout tied to the current View. The layout is created once
         * for each View and density and given the parent composition and the wrapped content.
         * After that, a disposal effect and an update effect pass it onDismissRequest, the
         * resolved popup properties and the layout direction.
         */
        @JvmStatic
        fun renderComposeHost(
            onDismissRequest: L9.a_2,
            properties: e1.p_2?,
            content: d0.b_2,
            composer: V.n_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-2032877254)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.h(onDismissRequest)) 4 else 2) or changed else changed
            // Bit 2 of defaults marks properties as not supplied. In that case its slot is forced
            // to 0x30, and when the body runs popupProperties becomes e1.p_2(7, false). With the
            // bit clear, the slot comes from composerImpl.f(properties) like any other parameter.
            val propertiesDefault = defaults and 2
            var popupProperties = properties
            if (propertiesDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(properties)) 32 else 16)
            }
            val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composerImpl.h(content)) 256 else 128) else dirty
            if ((dirty2 and 0x93) == 146 && composerImpl.x()) {
                composerImpl.L()
            } else {
                if (propertiesDefault != 0) {
                    popupProperties = e1.p_2(7, false)
                }
                val view = composerImpl.k(LocalView) as View
                val density = composerImpl.k(G0.r0_2.f) as a1.b_2
                val layoutDirection = composerImpl.k(G0.r0_2.l) as a1.k_2
                val parentComposition = V.d_2.R(composerImpl)
                val currentContent = V.d_2.S(content, composerImpl)
                // popupId comes from G_2.m0 with an empty key array and the factory e1.c_2.w, and
                // the result is cast to UUID.
                val popupId = com.launchdarkly.sdk.android.G_2.m0(arrayOf<Any>(), null, e1.c_2.w, composerImpl, 3072, 6) as UUID
                val viewChanged = composerImpl.f(view) or composerImpl.f(density)
                var popupLayout = composerImpl.G()
                val empty = V.m_2.a
                // The layout is rebuilt only when f reports a different View or density, or on
                // first use. onDismissRequest, popupProperties, layoutDirection and popupId are
                // captured when it is created; later changes reach it only through the update
                // effect below.
                if (viewChanged || popupLayout === empty) {
                    val layout = e1.r_2(onDismissRequest, popupProperties, view, layoutDirection, density, popupId)
                    val wrappedContent = d0.b_2(488261145, S.c_2(2, currentContent), true)
                    val composeView = layout.B
                    // The parent composition context must be set before composeView.d() runs. The
                    // check just below throws when composeView.y is null and the view is not
                    // attached to a window.
                    composeView.setParentCompositionContext(parentComposition)
                    // E receives the wrapped content and G is set to true before d() runs, so both
                    // are already in place when d() is called.
                    composeView.E.value = wrappedContent
                    composeView.G = true
                    if (composeView.y == null && !composeView.isAttachedToWindow) {
                        throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                    }
                    composeView.d()
                    composerImpl.b0(layout)
                    popupLayout = layout
                }
                val layout = popupLayout as e1.r_2
                val layoutChanged = composerImpl.h(layout)
                var disposeEffect = composerImpl.G()
                // The disposal effect e1.a_2(layout, 0) is rebuilt whenever h(layout) is true. It
                // is registered through V.d_2.c with the layout as its key, so a new layout gets
                // its own effect.
                if (layoutChanged || disposeEffect === empty) {
                    disposeEffect = e1.a_2(layout, 0)
                    composerImpl.b0(disposeEffect)
                }
                V.d_2.c(layout, disposeEffect as L9.k_2, composerImpl)
                // The update effect is rebuilt in four cases: the layout differs, the
                // onDismissRequest slot reads 4, the properties slot reads 32 (4 in bits 4-6), or
                // f reports a different layout direction. V.d_2.i then receives it.
                val updateChanged = composerImpl.h(layout) or ((dirty2 and 0xe) == 4) or ((dirty2 and 0x70) == 32) or composerImpl.f(layoutDirection)
                var updateEffect = composerImpl.G()
                if (updateChanged || updateEffect === empty) {
                    updateEffect = J.L_2(layout, onDismissRequest, popupProperties, layoutDirection, 2)
                    composerImpl.b0(updateEffect)
                }
                V.d_2.i(updateEffect as L9.a_2, composerImpl)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The scope receives popupProperties, which is the created e1.p_2 on a run that
                // applied the default, together with the original defaults mask.
                scope.d = E.y_2(onDismissRequest, popupProperties, content, changed, defaults)
            }
        }

        /**
         * Shows a message when list is empty and query is not empty. Otherwise it shows a lazy
         * list whose items come from g9.n_2 with the three tap callbacks. An empty list with an
         * empty query takes the list branch and passes the empty list on.
         */
        @JvmStatic
        fun renderExperienceList(
            list: List<*>,
            query: String,
            downloadIndicatorViewModel: a9.l_2,
            viewModel: g9.t_2,
            listState: C.C_2,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(504527517)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.h(list)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(query)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // downloadIndicatorViewModel and viewModel use the top bit of their slot (0x200,
                // 0x1000) to choose between f and h. query and listState are compared with f, and
                // the three callbacks with h.
                dirty = dirty or (if (if ((changed and 0x200) == 0) composerImpl.f(downloadIndicatorViewModel) else composerImpl.h(downloadIndicatorViewModel)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (if ((changed and 0x1000) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.f(listState)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 8388608 else 4194304)
            }
            // 0x492493 covers bit 0 and the low bits of the eight slots. 4793490 (0x492492)
            // requires each slot to hold 2 and bit 0 to be clear.
            if ((dirty and 0x492493) == 4793490 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val isEmpty = list.isEmpty()
                if (isEmpty && query.length > 0) {
                    // Nothing matched the query: show the empty-results message
                    composerImpl.R(1029505988)
                    // The message takes full width, top padding dimens.x from the v8.j.c local,
                    // text from x6.b_2.G and the style typography.c.
                    val fillModifier = androidx.compose.foundation.layout.c_2.d(h0.o_2.a, 1.0f)
                    composerImpl.R(1141736388)
                    val dimens = composerImpl.k(v8.j.c) as v8.i_2
                    composerImpl.p(false)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(fillModifier, 0.0f, dimens.x, 0.0f, 0.0f, 13)
                    val message = x6.b_2.G(2131820937, composerImpl)
                    composerImpl.R(-1561576478)
                    val typography = composerImpl.k(v8.p_2.d) as j2_2
                    composerImpl.p(false)
                    i2_2.b(message, paddedModifier, 0L, 0L, null, null, null, 0L, null, Z0.i_2(3), 0L, 0, false, 0, 0, null,
                        typography.c, composerImpl, 0, 0, 65020)
                    composerImpl.p(false)
                } else {
                    composerImpl.R(1029853622)
                    composerImpl.R(-520966886)
                    val listChanged = composerImpl.h(list)
                    // The items lambda is rebuilt when h(list) is true or when viewModel,
                    // downloadIndicatorViewModel or a callback counts as changed. That means its
                    // slot reads 4 (2048, 256, 131072, 1048576 or 8388608), or, for the two view
                    // models, the top bit is set and h reports a difference. query and listState
                    // are not part of this test; g9.n_2 does not receive them.
                    val itemsChanged = ((dirty and 0x1c00) == 2048 || ((dirty and 0x1000) != 0 && composerImpl.h(viewModel))) or listChanged or
                        ((dirty and 0x380) == 256 || ((dirty and 0x200) != 0 && composerImpl.h(downloadIndicatorViewModel))) or
                        ((0x70000 and dirty) == 131072) or ((0x380000 and dirty) == 1048576) or ((0x1c00000 and dirty) == 8388608)
                    var itemsContent = composerImpl.G()
                    if (itemsChanged || itemsContent === V.m_2.a) {
                        itemsContent = g9.n_2(list, viewModel, downloadIndicatorViewModel, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience)
                        composerImpl.b0(itemsContent)
                    }
                    composerImpl.p(false)
                    // (dirty shr 9) and 0x70 moves the listState slot (0xe000) into the second
                    // slot of z3.q_2.d, where listState is also the second argument.
                    z3.q_2.d(null, listState, null, false, null, null, null, false, itemsContent as L9.k_2, composerImpl, (dirty shr 9) and 0x70, 253)
                    composerImpl.p(false)
                }
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = app.player.ui2.T_2(list, query, downloadIndicatorViewModel, viewModel, listState, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, changed, 2)
            }
        }

        /**
         * Resolves the download-indicator view model and forwards everything to
         * renderExperienceContent. That parameter's slot is never compared here: it is preset to
         * 0x80000 (2 in the 0x380000 slot) and cleared again before the forward call.
         * renderExperienceContent therefore compares it itself.
         */
        @JvmStatic
        fun renderExperienceScreen(
            padding: Float,
            changed: Int,
            onSortByTapped: L9.a_2,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            viewModel: Z8.p_2,
            downloadIndicatorViewModel: a9.l_2?
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-1404360790)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.c(padding)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onSortByTapped)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                // 0x80000 is 2 in the 0x380000 slot, so the skip test below treats
                // downloadIndicatorViewModel as unchanged.
                dirty = dirty or 0x80000
            }
            // 0x92493 tests bit 0 and the low bits of the first seven slots, and 599186 (0x92492)
            // matches only when all of them hold 2. On the bypass path, the passed
            // downloadIndicatorViewModel is recorded for the scope as it is.
            val resolvedViewModel: a9.l_2?
            if ((0x92493 and dirty) == 599186 && composerImpl.x()) {
                composerImpl.L()
                resolvedViewModel = downloadIndicatorViewModel
            } else {
                composerImpl.N()
                val dirty2: Int
                // The passed downloadIndicatorViewModel is kept only when bit 0 of changed is set
                // and composerImpl.w() is false. In every other case an a9.l_2 is obtained from
                // the current store owner instead. If there is no owner, an IllegalStateException
                // is thrown.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.L()
                    dirty2 = dirty and 0x380000.inv()
                    resolvedViewModel = downloadIndicatorViewModel
                } else {
                    // Default argument: obtain the view model from the current store owner
                    composerImpl.S(1890788296)
                    val owner = U1.b_2.a(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = R9.J_2.m(owner, composerImpl)
                    composerImpl.S(1729797275)
                    // An owner of type androidx.lifecycle.j supplies its own extras through d();
                    // any other owner uses T1.a_2.x.
                    val extras = if (owner is androidx.lifecycle.j) owner.d() else T1.a_2.x
                    val created = x0.c_2.T(a9.l_2::class.java, owner, factory, extras, composerImpl)
                    composerImpl.p(false)
                    composerImpl.p(false)
                    // x0.c_2.T must return an a9.l_2, otherwise this cast throws
                    // ClassCastException.
                    resolvedViewModel = created as a9.l_2
                    dirty2 = dirty and 0x380000.inv()
                }
                // N() before the branch and q() after it enclose the resolution step. Both the
                // keep-argument path and the store-owner path pass between them.
                composerImpl.q()
                // Remaps the slots to renderExperienceContent's order. viewModel stays in 0xe, and
                // shl 3 moves padding from 0x70 to 0x380 and each callback up one slot (0x380 to
                // 0x1c00 and so on). The callee's 0x70 slot, for downloadIndicatorViewModel, is
                // left at 0. Example: dirty2 = 0x20 (padding changed) gives shifted = 0x100, which
                // the 0x380 mask keeps.
                val shifted = dirty2 shl 3
                renderExperienceContent(
                    padding,
                    (dirty2 and 0xe) or (shifted and 0x380) or (shifted and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or (shifted and 0x380000),
                    onSortByTapped, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience,
                    composerImpl, viewModel, resolvedViewModel!!
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The scope keeps resolvedViewModel rather than the downloadIndicatorViewModel
                // argument.
                scope.d = Z8.s_2(viewModel, padding, onSortByTapped, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, resolvedViewModel, changed)
            }
        }

        /**
         * Builds a row of sort chips above a pager of sort pages. The sort options come from
         * (viewModel as Z8.k_2).f, and the pager's page count is derived from them. Each chip's
         * click action is Z8.t_2(index, pagerState, coroutineScope), using a coroutine scope
         * created once for this call site. An effect keyed on the pager state runs Z8.v_2 with the
         * view model, and Z8.w_2 builds the page content with every callback.
         */
        @JvmStatic
        fun renderExperienceContent(
            padding: Float,
            changed: Int,
            onSortByTapped: L9.a_2,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            viewModel: Z8.p_2,
            downloadIndicatorViewModel: a9.l_2
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(1312363232)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.f(downloadIndicatorViewModel) else composerImpl.h(downloadIndicatorViewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.c(padding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onSortByTapped)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 131072 else 65536)
            }
            val dirty2 = if ((0x180000 and changed) == 0) dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 1048576 else 524288) else dirty
            if ((dirty2 and 0x92493) == 599186 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // viewModel is declared as Z8.p_2 but cast to Z8.k_2 here, so any other
                // implementation fails with ClassCastException.
                val sortOptionsState = V.d_2.x((viewModel as Z8.k_2).f, composerImpl, 0)
                composerImpl.R(1832371885)
                val sortChanged = composerImpl.f(sortOptionsState)
                var pageCountProvider = composerImpl.G()
                val empty = V.m_2.a
                if (sortChanged || pageCountProvider === empty) {
                    // The page-count provider A8.m_2(3, sortOptionsState) is rebuilt when f
                    // reports a different sort-options state.
                    pageCountProvider = A8.m_2(3, sortOptionsState)
                    composerImpl.b0(pageCountProvider)
                }
                val pageCount = pageCountProvider as L9.a_2
                composerImpl.p(false)
                val pagerSaver = F.e_2.H
                val pageCountChanged = composerImpl.f(pageCount)
                var pagerFactory = composerImpl.G()
                // The pager factory captures pageCount and starts at page 0 with offset 0.0f.
                // G_2.m0 receives it together with the saver F.e_2.H and an empty key array.
                if (pageCountChanged || pagerFactory === empty) {
                    pagerFactory = F.L_2(0, 0.0f, pageCount)
                    composerImpl.b0(pagerFactory)
                }
                val pagerState = com.launchdarkly.sdk.android.G_2.m0(arrayOf<Any>(), pagerSaver, pagerFactory as L9.a_2, composerImpl, 0, 4) as F.e_2
                // Writes the current provider into pagerState.G on every pass, whether G_2.m0
                // built a new pager or returned an existing one.
                pagerState.G.value = pageCount
                var scopeHolder = composerImpl.G()
                // The coroutine holder has no inputs. It is created once from
                // V.d_2.B(composerImpl) while the slot is empty and reused on every later pass.
                if (scopeHolder === empty) {
                    val scope = V.d_2.B(composerImpl)
                    val holder = V.y_2(scope)
                    composerImpl.b0(holder)
                    scopeHolder = holder
                }
                val coroutineScope = (scopeHolder as V.y_2).v
                val scrollState = N9.a_2.Q(composerImpl)
                val modifier = h0.o_2.a
                val fillModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                // Column node emission: composerImpl.O chooses between creating a node with
                // l(nodeConstructor) and calling e0(). Either way, the measure policy, locals and
                // materialized modifier are then written through V.d_2.W. The composite hash is
                // written only when O is set or the stored value differs from columnHash. The node
                // stays open until the last p(true) of the body.
                val columnMeasure = B.A_2.a(B.l_2.b, h0.b_2.H, composerImpl, 0)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnModifier = h0.a_2.d(composerImpl, fillModifier)
                val nodeConstructor = F0.i_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = F0.i_2.f
                V.d_2.W(setMeasurePolicy, composerImpl, columnMeasure)
                val setLocals = F0.i_2.e
                V.d_2.W(setLocals, composerImpl, columnLocals)
                val setCompositeHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != columnHash) {
                    k.c_2.u(columnHash, composerImpl, columnHash, setCompositeHash)
                }
                val setModifier = F0.i_2.c
                V.d_2.W(setModifier, composerImpl, columnModifier)
                composerImpl.R(1141736388)
                val dimensLocal = v8.j.c
                val dimens = composerImpl.k(dimensLocal) as v8.i_2
                composerImpl.p(false)
                // The v8.j.c local is read again for each later use: twice for the row modifiers
                // and once after the row. Each read sits in its own R(1141736388)/p(false) pair.
                B.e_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, dimens.e))
                val rowBase = h0.a_2.b(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    androidx.compose.foundation.e_2(scrollState, false, null, true, false))
                composerImpl.R(1141736388)
                val rowDimens = composerImpl.k(dimensLocal) as v8.i_2
                composerImpl.p(false)
                val rowPadded = androidx.compose.foundation.layout.a_2.l(rowBase, rowDimens.e, 0.0f, 2)
                composerImpl.R(1141736388)
                val rowTopDimens = composerImpl.k(dimensLocal) as v8.i_2
                composerImpl.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.m(rowPadded, 0.0f, rowTopDimens.e, 0.0f, 0.0f, 13)
                val rowMeasure = B.c0_2.a(B.l_2.a, h0.b_2.E, composerImpl, 0)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = h0.a_2.d(composerImpl, rowModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composerImpl, rowMeasure)
                V.d_2.W(setLocals, composerImpl, rowLocals)
                if (composerImpl.O || composerImpl.G() != rowHash) {
                    k.c_2.u(rowHash, composerImpl, rowHash, setCompositeHash)
                }
                V.d_2.W(setModifier, composerImpl, rowMaterialized)
                composerImpl.R(1982610304)
                // One chip per sort option; the chip of the current pager page is highlighted
                (sortOptionsState.value as List<*>).forEachIndexed { index, option ->
                    val sort = option as S8.a_2
                    // isSelected compares pagerState.j() with the list index, so chip order must
                    // match page order. The same index is captured by the click action.
                    val isSelected = pagerState.j() == index
                    // The label resource is chosen by the S8.a_2 ordinal, which covers 0 to 4. An
                    // ordinal of 5 or more throws D6.n_2, so a new sort value needs an entry here.
                    val labelRes = when (sort.ordinal) {
                        0 -> 2131820598
                        1 -> 2131820594
                        2 -> 2131820599
                        3 -> 2131820597
                        4 -> 2131820595
                        else -> throw D6.n_2(0)
                    }
                    val label = x6.b_2.G(labelRes, composerImpl)
                    val chipModifier = androidx.compose.foundation.layout.a_2.l(modifier, 5f, 0.0f, 2)
                    val boxMeasure = B.s_2.e(h0.b_2.v, false)
                    val boxHash = composerImpl.P
                    val boxLocals = composerImpl.m()
                    val boxModifier = h0.a_2.d(composerImpl, chipModifier)
                    val boxConstructor = F0.i_2.b
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(boxConstructor)
                    } else {
                        composerImpl.e0()
                    }
                    V.d_2.W(F0.i_2.f, composerImpl, boxMeasure)
                    V.d_2.W(F0.i_2.e, composerImpl, boxLocals)
                    val boxSetHash = F0.i_2.i
                    if (composerImpl.O || composerImpl.G() != boxHash) {
                        k.c_2.u(boxHash, composerImpl, boxHash, boxSetHash)
                    }
                    V.d_2.W(F0.i_2.c, composerImpl, boxModifier)
                    // A selected chip uses v8.h_2.q for text and border and o0.t_2.b for its
                    // background. An unselected chip uses v8.h_2.g text, a v8.h_2.c background and
                    // an o0.t_2.g border. The 2f border width and the 1.5f value are the same for
                    // every chip.
                    val textColor = if (isSelected) v8.h_2.q else v8.h_2.g
                    val backgroundColor = if (isSelected) o0.t_2.b else v8.h_2.c
                    val borderColor = if (isSelected) v8.h_2.q else o0.t_2.g
                    val borderWidth = 2f
                    composerImpl.R(-787897568)
                    // The click action is rebuilt when h(coroutineScope) is true, f reports a
                    // different pager state, or d reports a different index. The lookup runs once
                    // for each item, so each chip has its own cached action.
                    val clickChanged = composerImpl.h(coroutineScope) or composerImpl.f(pagerState) or composerImpl.d(index)
                    var onClick = composerImpl.G()
                    if (clickChanged || onClick === empty) {
                        onClick = Z8.t_2(index, pagerState, coroutineScope)
                        composerImpl.b0(onClick)
                    }
                    composerImpl.p(false)
                    com.launchdarkly.sdk.android.G_2.g(label, androidx.compose.foundation.a_2.f(modifier, false, null, onClick as L9.a_2, 7),
                        textColor, borderColor, borderWidth, null, 1.5f, backgroundColor, composerImpl, 1597440, 32)
                    composerImpl.p(true)
                }
                // p(false) closes the R(1982610304) group around the loop, and the p(true) that
                // follows closes the row node. The column node stays open.
                composerImpl.p(false)
                composerImpl.p(true)
                composerImpl.R(401365741)
                // The page effect is rebuilt when f reports a different pager state, when
                // viewModel's slot reads 4, or when its bit 8 is set and h(viewModel) is true.
                // V.d_2.f then runs it keyed on pagerState.
                val pageChanged = composerImpl.f(pagerState) or ((dirty2 and 0xe) == 4 || ((dirty2 and 8) != 0 && composerImpl.h(viewModel)))
                var pageEffect = composerImpl.G()
                if (pageChanged || pageEffect === empty) {
                    pageEffect = Z8.v_2(pagerState, viewModel, null)
                    composerImpl.b0(pageEffect)
                }
                composerImpl.p(false)
                V.d_2.f(pageEffect as L9.n_2, composerImpl, pagerState)
                composerImpl.R(1141736388)
                val bottomDimens = composerImpl.k(v8.j.c) as v8.i_2
                composerImpl.p(false)
                B.e_2.b(composerImpl, androidx.compose.foundation.layout.c_2.e(modifier, bottomDimens.e))
                // The pager call receives pagerState and a page lambda from Z8.w_2. That lambda
                // carries both view models, padding, the four callbacks and the sort-options
                // state.
                com.launchdarkly.sdk.android.G_2.d(0.0f, 1, 24576, 3072, null, pagerState, null, null, composerImpl,
                    d0.c_2.c(1584236232, Z8.w_2(viewModel, downloadIndicatorViewModel, padding, onSortByTapped, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, sortOptionsState), composerImpl),
                    null, null, null, null, null, false, false)
                // Closes the column node opened at the start of the body.
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The scope object gets the arguments and the original changed value, in the same
                // order Z8.s_2 took them in renderExperienceScreen except that
                // downloadIndicatorViewModel is second here.
                scope.d = Z8.s_2(viewModel, downloadIndicatorViewModel, padding, onSortByTapped, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, changed)
            }
        }

        /**
         * Draws an animation composition sized to its own bounds, or a box when there is nothing
         * to draw. The alignment and scale passed to R3.j are h0.b_2.z and D0.o_2.b, and progress
         * is handed through to R3.j.
         */
        @JvmStatic
        fun renderLottieAnimation(
            composition: N3.a_2?,
            progress: L9.a_2,
            modifier: h0.r_2,
            outlineMasksAndMattes: Boolean,
            applyOpacityToLayers: Boolean,
            enableMergePaths: Boolean,
            renderMode: Int,
            maintainOriginalImageBounds: Boolean,
            alignment: h0.d_2,
            contentScale: D0.U_2,
            clipToCompositionBounds: Boolean,
            fontMap: Map<*, *>?,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(185150686)
            val centerAlignment = h0.b_2.z
            val fitScale = D0.o_2.b
            // drawable, matrix and state are each created once per call site. Each slot is filled
            // only while it still holds the sentinel and has no inputs that would rebuild it, so
            // the same N3.i_2, Matrix and V.Y_2 are reused on every pass.
            composerImpl.S(-3687241)
            var drawableHolder = composerImpl.G()
            val empty = V.m_2.a
            if (drawableHolder === empty) {
                drawableHolder = N3.i_2()
                composerImpl.b0(drawableHolder)
            }
            composerImpl.p(false)
            val drawable = drawableHolder as N3.i_2
            composerImpl.S(-3687241)
            var matrixHolder = composerImpl.G()
            if (matrixHolder === empty) {
                matrixHolder = Matrix()
                composerImpl.b0(matrixHolder)
            }
            composerImpl.p(false)
            val matrix = matrixHolder as Matrix
            composerImpl.S(-3687241)
            var stateHolder = composerImpl.G()
            if (stateHolder === empty) {
                stateHolder = V.d_2.O(null, V.T_2.A)
                composerImpl.b0(stateHolder)
            }
            composerImpl.p(false)
            val state = stateHolder as V.Y_2
            composerImpl.S(185151463)
            // A null composition, or one whose b() is exactly 0.0f, takes the box path below.
            if (composition != null && composition.b() != 0.0f) {
                composerImpl.p(false)
                val scale = Z3.e_2.c()
                // The size is the width and height of composition.i divided by Z3.e_2.c().
                // Example: bounds of 200 by 100 with c() = 2 give 100 by 50.
                z3.q_2.b(androidx.compose.foundation.layout.c_2.k(modifier, composition.i.width() / scale, composition.i.height() / scale),
                    R3.j(composition, fitScale, centerAlignment, matrix, drawable, false, 1, null, false, false, false, true, progress, state),
                    composerImpl, 0)
                // This path registers its scope with a trailing 1 and returns before the box code.
                // The scope object with a trailing 0 is created only on the box path.
                val scope = composerImpl.r()
                if (scope != null) {
                    scope.d = R3.i_2(composition, progress, modifier, false, false, false, 1, false, centerAlignment, fitScale, true, null, changed, 1)
                }
                return
            }
            composerImpl.p(false)
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = R3.i_2(composition, progress, modifier, false, false, false, 1, false, centerAlignment, fitScale, true, null, changed, 0)
            }
            // (changed shr 6) and 0xe moves the modifier slot (0x380, the third parameter) into
            // the first slot of the box call.
            B.s_2.a(modifier, composerImpl, (changed shr 6) and 0xe)
        }

        /**
         * Attaches navController to graph and renders its back stack. It first binds the
         * controller to the store owner's ViewModelStore. For a new graph it then restores saved
         * state, wires the navigators and handles a launch deep link or navigates to the graph
         * root; for an equal graph it only swaps in the new node instances. Rendering needs a
         * navigator registered as "composable", and the dialog part needs one registered as
         * "dialog". If either is missing, the method stores its scope and returns.
         */
        @JvmStatic
        fun renderNavHost(
            navController: app.state.F_2,
            graph: app.state.C_2,
            modifier: h0.r_2,
            contentAlignment: h0.d_2,
            enterTransition: L9.k_2,
            exitTransition: L9.k_2,
            popEnterTransition: L9.k_2,
            popExitTransition: L9.k_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-1818191915)
            val lifecycleOwner = composerImpl.k(LocalLifecycleOwner) as androidx.lifecycle.v_2
            val storeOwner = U1.b_2.a(composerImpl)
                ?: throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
            val viewModelStore = storeOwner.e()
            // A store different from the one recorded in navController.p may be installed only
            // while the back queue is empty. Otherwise an IllegalStateException is thrown, so the
            // store owner must not change once entries exist.
            val sameStore = navController.p == e3.h_2.d(viewModelStore)
            val backQueue = navController.g
            if (!sameStore) {
                if (!backQueue.isEmpty()) {
                    throw IllegalStateException("ViewModelStore should be set before setGraph call")
                }
                navController.p = e3.h_2.d(viewModelStore)
            }
            // Graph identity is decided by ==, so an equal graph takes the node-swap branch
            // instead of a full reset.
            val sameGraph = navController.c == graph
            val navigatorProvider = navController.v
            if (!sameGraph) {
                val previousGraph: app.state.A_2? = navController.c
                val navigatorStates = navController.w
                if (previousGraph != null) {
                    // For each id in navController.m, the d flag of every navigator state is set
                    // to true around the n(...) call and back to false afterwards. When n returns
                    // true, that id is popped with j(destinationId, true, false). The keys are
                    // copied into an ArrayList first, so the loop is unaffected if n or j change
                    // m. The old graph is then popped from its root id.
                    for (id in ArrayList(navController.m.keys)) {
                        val destinationId = id as Int
                        for (state in navigatorStates.values) {
                            (state as e3.o_2).d = true
                        }
                        val restored = navController.n(destinationId, null, e3.h_2.g(e3.b_2.y))
                        for (state in navigatorStates.values) {
                            (state as e3.o_2).d = false
                        }
                        if (restored) {
                            navController.j(destinationId, true, false)
                        }
                    }
                    navController.j(previousGraph.A, true, false)
                }
                // The new graph is installed before the saved entries below are matched against
                // destination ids.
                navController.c = graph
                // Restore navigator state saved before the graph was set
                val savedState = navController.d
                if (savedState != null) {
                    val names = savedState.getStringArrayList("android-support-nav:controller:navigatorState:names")
                    if (names != null) {
                        for (name in names) {
                            navigatorProvider.b(name)
                            savedState.getBundle(name)
                        }
                    }
                }
                val backStackStates = navController.e
                val context = navController.a
                // Each saved entry is rebuilt with entryState.a, appended to the back queue and
                // registered with the state of its destination's navigator, which is created on
                // first use. A saved id that has no destination aborts with an
                // IllegalStateException naming the id and the current top entry's destination.
                if (backStackStates != null) {
                    for (parcelable in backStackStates) {
                        val entryState = parcelable as e3.m_2
                        val destinationId = entryState.w
                        val destination = navController.c(destinationId)
                        if (destination != null) {
                            val entry = entryState.a(context, destination, navController.e(), navController.p)
                            val navigator = navigatorProvider.b(destination.v)
                            var navigatorState = navigatorStates[navigator]
                            if (navigatorState == null) {
                                navigatorState = e3.o_2(navController, navigator)
                                navigatorStates[navigator] = navigatorState
                            }
                            backQueue.addLast(entry)
                            (navigatorState as e3.o_2).a(entry)
                            val parent = entry.w.w
                            if (parent != null) {
                                navController.f(entry, navController.d(parent.A))
                            }
                            continue
                        }
                        val builder = k.c_2.p("Restoring the Navigation back stack failed: destination ",
                            e3.h_2.b(context, destinationId), " cannot be found from the current destination ")
                        val current = backQueue.n() as e3.l_2?
                        throw IllegalStateException(builder.append(current?.w).toString())
                    }
                    // e is cleared after q(), so the saved back stack is applied at most once.
                    navController.q()
                    navController.e = null
                }
                val navigators = ArrayList<Any?>()
                // Only navigators whose b flag is false are set up. Each one gets a navigator
                // state in its a field, reused from navigatorStates when present, and then b =
                // true, so a later graph change does not rebind it.
                for (candidate in z9.C_2.i0(navigatorProvider.a).values) {
                    if (!(candidate as app.state.N_2).b) {
                        navigators.add(candidate)
                    }
                }
                for (candidate in navigators) {
                    val navigator = candidate as app.state.N_2
                    var navigatorState = navigatorStates[navigator]
                    if (navigatorState == null) {
                        navigatorState = e3.o_2(navController, navigator)
                        navigatorStates[navigator] = navigatorState
                    }
                    navigator.a = navigatorState as e3.o_2
                    navigator.b = true
                }
                // With a graph set and an empty back queue, a deep link from the activity's intent
                // is tried while f is false. Otherwise the graph root is navigated to with null
                // arguments and options. When entries already exist, navController.b() is called
                // instead.
                if (navController.c != null && backQueue.isEmpty()) {
                    if (!navController.f) {
                        val activity = navController.b
                        if (activity != null) {
                            val intent = activity.intent
                            if (intent != null) {
                                // Handle a deep link from the launching activity's intent
                                val extras = intent.extras
                                var deepLinkIds: IntArray?
                                if (extras != null) {
                                    // A failure while reading the id array is logged with the
                                    // intent and treated as no ids, so the data, action and type
                                    // match below runs instead.
                                    deepLinkIds = try {
                                        extras.getIntArray("android-support-nav:controller:deepLinkIds")
                                    } catch (e: Exception) {
                                        Log.e("NavController", "handleDeepLink() could not extract deepLink from $intent", e)
                                        null
                                    }
                                } else {
                                    deepLinkIds = null
                                }
                                var deepLinkArgs: ArrayList<Parcelable>? = if (extras != null) {
                                    extras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs")
                                } else {
                                    null
                                }
                                val args = Bundle()
                                val deepLinkExtras = if (extras != null) {
                                    extras.getBundle("android-support-nav:controller:deepLinkExtras")
                                } else {
                                    null
                                }
                                if (deepLinkExtras != null) {
                                    args.putAll(deepLinkExtras)
                                }
                                // Without explicit ids, the intent's data, action and type are
                                // matched against the graph. On a match, the id path is built from
                                // the matched destination up to the root, and the matched
                                // arguments are merged into args. deepLinkArgs is then set to
                                // null, so per-destination extras are used only with an explicit
                                // id array.
                                if (deepLinkIds == null || deepLinkIds.size == 0) {
                                    val currentGraph = navController.c!!
                                    val match = currentGraph.f(Q8.g_2(intent.data, intent.action, intent.type, 14))
                                    if (match != null) {
                                        val matchedDestination = match.v
                                        val hierarchy = z9.l_2()
                                        var current: app.state.A_2 = matchedDestination
                                        // While walking upward, a node is added at the front
                                        // unless it is its parent's start destination (parent.E
                                        // equals its id); the root is always added. Example: root
                                        // R (id 1, start 2) holds graph G (id 2, start 3), which
                                        // holds D (id 4). Matching D adds D, skips G because R.E
                                        // is 2, and adds R, giving [1, 4].
                                        while (true) {
                                            val parent = current.w
                                            if (parent == null || parent.E != current.A) {
                                                hierarchy.addFirst(current)
                                            }
                                            if (parent == null) {
                                                val hierarchyList = z9.o_2.M0(hierarchy) as Iterable<*>
                                                val ids = ArrayList<Int>(z9.q_2.U(hierarchyList, 10))
                                                for (node in hierarchyList) {
                                                    ids.add((node as app.state.A_2).A)
                                                }
                                                deepLinkIds = z9.o_2.L0(ids)
                                                val matchedArgs = matchedDestination.e(match.w)
                                                if (matchedArgs != null) {
                                                    args.putAll(matchedArgs)
                                                }
                                                deepLinkArgs = null
                                                break
                                            }
                                            current = parent
                                        }
                                    }
                                }
                                // This validation pass requires the first id to equal the root's
                                // id and looks each later id up with l(id, true) under the current
                                // graph cursor. When a node that is not last is a graph, the
                                // cursor descends through its start destinations for as long as
                                // they are graphs too. The first id that cannot be found stops the
                                // pass and is named in the log message below.
                                if (deepLinkIds != null && deepLinkIds.size != 0) {
                                    var graphCursor = navController.c
                                    var missingDestination: String? = null
                                    for (index in deepLinkIds.indices) {
                                        val id = deepLinkIds[index]
                                        val node: app.state.A_2? = if (index == 0) {
                                            if (navController.c!!.A == id) navController.c else null
                                        } else {
                                            graphCursor!!.l(id, true)
                                        }
                                        if (node == null) {
                                            missingDestination = e3.h_2.b(context, id)
                                            break
                                        }
                                        if (index != deepLinkIds.size - 1 && node is app.state.C_2) {
                                            graphCursor = node
                                            while (graphCursor!!.l(graphCursor.E, true) is app.state.C_2) {
                                                graphCursor = graphCursor.l(graphCursor.E, true) as app.state.C_2
                                            }
                                        }
                                    }
                                    if (missingDestination == null) {
                                        // Every destination gets its own Bundle: a copy of the
                                        // shared args, which now include the launching intent
                                        // under the deepLinkIntent key. When deepLinkArgs is
                                        // present, the Bundle at the same index is added on top,
                                        // so its keys win.
                                        args.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
                                        val count = deepLinkIds.size
                                        val argsPerDestination = arrayOfNulls<Bundle>(count)
                                        for (index in 0 until count) {
                                            val destinationArgs = Bundle()
                                            destinationArgs.putAll(args)
                                            if (deepLinkArgs != null) {
                                                val extraArgs = deepLinkArgs[index] as Bundle?
                                                if (extraArgs != null) {
                                                    destinationArgs.putAll(extraArgs)
                                                }
                                            }
                                            argsPerDestination[index] = destinationArgs
                                        }
                                        val flags = intent.flags
                                        val newTask = 0x10000000 and flags
                                        // The flags select one of three outcomes. Bit 0x10000000
                                        // set with 0x8000 clear relaunches the task with a
                                        // parent-first list of intents. Bit 0x10000000 set with
                                        // 0x8000 already set rebuilds the back stack in place,
                                        // navigating to every id. Otherwise only the last id is
                                        // navigated to.
                                        if (newTask != 0 && (flags and 0x8000) == 0) {
                                            // Relaunch the task with a synthetic back stack
                                            intent.addFlags(32768)
                                            val intents = ArrayList<Intent>()
                                            var component = intent.component
                                            if (component == null) {
                                                component = intent.resolveActivity(context.packageManager)
                                            }
                                            if (component != null) {
                                                // Parents are all inserted at the same index, so
                                                // older ancestors end up first. Example: component C
                                                // has parent P, whose parent is Q. P goes to index
                                                // 0, then Q goes to index 0, giving [Q, P], and the
                                                // add below makes it [Q, P, intent].
                                                val insertAt = intents.size
                                                try {
                                                    var parentIntent = Z5.g_2.w(context, component)
                                                    while (parentIntent != null) {
                                                        intents.add(insertAt, parentIntent)
                                                        parentIntent = Z5.g_2.w(context, parentIntent.component)
                                                    }
                                                } catch (e: PackageManager.NameNotFoundException) {
                                                    Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
                                                    throw IllegalArgumentException(e)
                                                }
                                            }
                                            intents.add(intent)
                                            if (intents.isEmpty()) {
                                                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                                            }
                                            val intentArray = intents.toTypedArray()
                                            val firstIntent = intentArray[0]
                                            // Only the first intent is copied and given 268484608,
                                            // which is 0x10008000, the two flag bits tested above.
                                            // The activity then finishes with a zero-length
                                            // transition.
                                            intentArray[0] = Intent(firstIntent).addFlags(268484608)
                                            context.startActivities(intentArray, null)
                                            activity.finish()
                                            activity.overridePendingTransition(0, 0)
                                        } else if (newTask != 0) {
                                            // The existing stack is popped down to, and including,
                                            // the root id. Then each id is navigated to in order,
                                            // with options from V.g_2(destination, 6,
                                            // navController). A missing destination throws, naming
                                            // the id and the current top entry.
                                            if (!backQueue.isEmpty()) {
                                                navController.j(navController.c!!.A, true, false)
                                            }
                                            var index = 0
                                            while (index < deepLinkIds.size) {
                                                val id = deepLinkIds[index]
                                                val next = index + 1
                                                val destinationArgs = argsPerDestination[index]
                                                val destination = navController.c(id)
                                                if (destination != null) {
                                                    navController.g(destination, destinationArgs, e3.h_2.g(V.g_2(destination, 6, navController)))
                                                    index = next
                                                    continue
                                                }
                                                val builder = k.c_2.p("Deep Linking failed: destination ",
                                                    e3.h_2.b(context, id), " cannot be found from the current destination ")
                                                val current = backQueue.n() as e3.l_2?
                                                throw IllegalStateException(builder.append(current?.w).toString())
                                            }
                                            navController.f = true
                                        } else {
                                            // Only the final id is navigated to, with
                                            // app.state.H_2 options that carry the root id; the
                                            // other ids are used only to walk into nested graphs.
                                            // Unlike the validation pass, a missing id here throws
                                            // instead of being logged.
                                            var linkGraph = navController.c
                                            for (index in 0 until deepLinkIds.size) {
                                                val id = deepLinkIds[index]
                                                val destinationArgs = argsPerDestination[index]
                                                val node: app.state.A_2? = if (index == 0) {
                                                    navController.c
                                                } else {
                                                    linkGraph!!.l(id, true)
                                                }
                                                if (node == null) {
                                                    throw IllegalStateException("Deep Linking failed: destination " + e3.h_2.b(context, id)
                                                        + " cannot be found in graph " + linkGraph)
                                                }
                                                if (index != deepLinkIds.size - 1) {
                                                    if (node is app.state.C_2) {
                                                        linkGraph = node
                                                        while (linkGraph!!.l(linkGraph.E, true) is app.state.C_2) {
                                                            linkGraph = linkGraph.l(linkGraph.E, true) as app.state.C_2
                                                        }
                                                    }
                                                } else {
                                                    val startId = navController.c!!.A
                                                    navController.g(node, destinationArgs, app.state.H_2(false, false, startId, true, false, 0, 0))
                                                }
                                            }
                                            navController.f = true
                                        }
                                    } else {
                                        // A deep link that names an unknown destination is logged
                                        // and ignored, and navigation falls back to the graph
                                        // root.
                                        Log.i("NavController", "Could not find destination " + missingDestination
                                            + " in the navigation graph, ignoring the deep link from " + intent)
                                        navController.g(navController.c!!, null, null)
                                    }
                                } else {
                                    navController.g(navController.c!!, null, null)
                                }
                            } else {
                                navController.g(navController.c!!, null, null)
                            }
                        } else {
                            navController.g(navController.c!!, null, null)
                        }
                    } else {
                        navController.g(navController.c!!, null, null)
                    }
                } else {
                    navController.b()
                }
            } else {
                // Same graph: swap in the new node instances and re-resolve back stack destinations
                val nodes = graph.D
                // Node instances are replaced by index. The key at each index of the current
                // graph's node table is looked up through t.a_2.a, and only a non-negative
                // position is overwritten. When currentNodes.v is set, s.m_2.a runs on the table
                // first.
                val size = nodes.f()
                for (index in 0 until size) {
                    val node = nodes.g(index) as app.state.A_2
                    val key = navController.c!!.D.d(index)
                    val currentNodes = navController.c!!.D
                    if (currentNodes.v) {
                        s.m_2.a(currentNodes)
                    }
                    val keys = currentNodes.w
                    val position = t.a_2.a(currentNodes.y, key, keys)
                    if (position >= 0) {
                        val values = currentNodes.x
                        values[position] = node
                    }
                }
                // Each back-stack entry has its destination resolved again from the root. Its old
                // hierarchy from e3.h_2.c is read through the reversed view ab.e_2 with
                // hasPrevious/previous. Each step descends with l(id, true) while the current node
                // is a C_2 graph, and the step for the root itself is skipped. An id with no match
                // throws NullPointerException.
                for (entry in backQueue as Iterable<*>) {
                    entry as e3.l_2
                    val hierarchy = Za.l_2.Y(e3.h_2.c(entry.w))
                    val reversed = ab.e_2(hierarchy)
                    var newDestination: app.state.A_2 = navController.c!!
                    val iterator = reversed.iterator()
                    while (true) {
                        val listIterator = (iterator as f0.x_2).w as ListIterator<*>
                        if (!listIterator.hasPrevious()) {
                            break
                        }
                        val destination = listIterator.previous() as app.state.A_2
                        if (destination == navController.c && newDestination == graph || newDestination !is app.state.C_2) {
                            continue
                        }
                        newDestination = newDestination.l(destination.A, true)!!
                    }
                    entry.w = newDestination
                }
            }
            // Without a navigator named "composable" of type f3.i_2, the method stores its scope
            // with a trailing 1 and emits nothing else.
            val composeNavigator = navigatorProvider.b("composable") as? f3.i_2
            if (composeNavigator == null) {
                val scope = composerImpl.r()
                if (scope != null) {
                    scope.d = f3.u_2(navController, graph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, changed, 1)
                }
                return
            }
            // a.a_2.b receives whether the composable navigator's e list holds more than one
            // entry, together with da.Q_2 built around navController.
            a.a_2.b((V.d_2.x(composeNavigator.b().e, composerImpl, 8).value as List<*>).size > 1, da.Q_2(6, navController), composerImpl, 0)
            // V.d_2.c receives lifecycleOwner as its key and a V.g_2 block that pairs
            // navController with it.
            V.d_2.c(lifecycleOwner, V.g_2(navController, 7, lifecycleOwner), composerImpl)
            val saveableStateHolder = l5.a_2.N(composerImpl)
            val visibleEntriesFlowState = V.d_2.x(navController.j_2, composerImpl, 8)
            composerImpl.S(-492369756)
            var visibleEntriesHolder = composerImpl.G()
            val empty = V.m_2.a
            if (visibleEntriesHolder === empty) {
                // Created once through V.d_2.F(C.m_2(6, visibleEntriesFlowState)). Its slot has no
                // inputs, so later passes do not rebuild it.
                visibleEntriesHolder = V.d_2.F(C.m_2(6, visibleEntriesFlowState))
                composerImpl.b0(visibleEntriesHolder)
            }
            composerImpl.p(false)
            val visibleEntries = visibleEntriesHolder as R0_2
            // The entry that z9.o_2.v0 picks from the visible list drives the transition. A null
            // result skips all animated content but still reaches the dialog part.
            val backStackEntry = z9.o_2.v0(visibleEntries.value as List<*>) as e3.l_2?
            composerImpl.S(-492369756)
            var zIndicesHolder = composerImpl.G()
            if (zIndicesHolder === empty) {
                // zIndices is one mutable map per call site. It is shared by the content lambda
                // J.u0_2 and the effect f3.t_2, so both work on the same map.
                zIndicesHolder = LinkedHashMap<Any?, Any?>()
                composerImpl.b0(zIndicesHolder)
            }
            composerImpl.p(false)
            val zIndices = zIndicesHolder as Map<*, *>
            composerImpl.S(1822177954)
            if (backStackEntry != null) {
                composerImpl.S(1618982084)
                // The enter and exit factories are cached separately. f3.w_2 takes the pop variant
                // and the regular variant, with mode 0 for enter and 1 for exit. Each factory is
                // rebuilt when f reports a different navigator or a different transition.
                val enterChanged = composerImpl.f(composeNavigator) or composerImpl.f(popEnterTransition) or composerImpl.f(enterTransition)
                var finalEnter = composerImpl.G()
                if (enterChanged || finalEnter === empty) {
                    finalEnter = f3.w_2(composeNavigator, popEnterTransition, enterTransition, 0)
                    composerImpl.b0(finalEnter)
                }
                composerImpl.p(false)
                composerImpl.S(1618982084)
                val exitChanged = composerImpl.f(composeNavigator) or composerImpl.f(popExitTransition) or composerImpl.f(exitTransition)
                var finalExit = composerImpl.G()
                if (exitChanged || finalExit === empty) {
                    finalExit = f3.w_2(composeNavigator, popExitTransition, exitTransition, 1)
                    composerImpl.b0(finalExit)
                }
                composerImpl.p(false)
                val transition = v.l0_2.e(backStackEntry, "entry", composerImpl, 56)
                // The transition is keyed on backStackEntry with the label "entry". In the flags,
                // (changed shr 3) and 0x70 moves the modifier slot (0x380) into the second slot,
                // contentAlignment keeps 0x1c00, and 0x36000 is fixed.
                N9.a_2.c(transition, modifier, J.u0_2(zIndices, composeNavigator, finalEnter as L9.k_2, finalExit as L9.k_2, visibleEntries, 4),
                    contentAlignment, f3.r_2.v, d0.c_2.b(composerImpl, -1440061047, f3.s_2(saveableStateHolder, 0, visibleEntries)), composerImpl,
                    ((changed shr 3) and 0x70) or 0x36000 or (changed and 0x1c00))
                // This effect receives transition.c() and transition.d.value as keys, along with
                // the f3.t_2 block.
                V.d_2.g(transition.c(), transition.d.value, f3.t_2(transition, zIndices, visibleEntries, composeNavigator, null), composerImpl)
                val always = true
                composerImpl.S(511388516)
                val disposeChanged = composerImpl.f(visibleEntries) or composerImpl.f(composeNavigator)
                var onDispose = composerImpl.G()
                if (disposeChanged || onDispose === empty) {
                    onDispose = V.g_2(visibleEntries, 8, composeNavigator)
                    composerImpl.b0(onDispose)
                }
                composerImpl.p(false)
                // The key passed to V.d_2.c is the constant true, so it is the same on every pass.
                // Only the onDispose block is rebuilt, when f reports a different visibleEntries
                // or navigator.
                V.d_2.c(always, onDispose as L9.k_2, composerImpl)
            }
            composerImpl.p(false)
            // Dialog rendering needs a navigator named "dialog" of type f3.n_2. Without it, the
            // scope is stored with a trailing 2 and the method returns after the composable
            // content.
            val dialogNavigator = navigatorProvider.b("dialog") as? f3.n_2
            if (dialogNavigator == null) {
                val scope = composerImpl.r()
                if (scope != null) {
                    scope.d = f3.u_2(navController, graph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, changed, 2)
                }
                return
            }
            com.facebook.imagepipeline.nativecode.b_2.a(dialogNavigator, composerImpl, 0)
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = f3.u_2(navController, graph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, changed, 0)
            }
        }

        /**
         * Builds an app.state.C_2 graph from builder once for each combination of route,
         * startDestination and builder, checks it, and passes it to renderNavHost. The graph is
         * written to the composer slot only after every check passes, so a builder or check that
         * throws leaves nothing stored.
         */
        @JvmStatic
        fun buildNavGraph(
            navController: app.state.F_2,
            startDestination: String,
            modifier: h0.r_2,
            contentAlignment: h0.d_2,
            route: String?,
            enterTransition: L9.k_2,
            exitTransition: L9.k_2,
            popEnterTransition: L9.k_2,
            popExitTransition: L9.k_2,
            builder: L9.k_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(410432995)
            composerImpl.S(1618982084)
            val graphChanged = composerImpl.f(route) or composerImpl.f(startDestination) or composerImpl.f(builder)
            var graphHolder = composerImpl.G()
            if (graphChanged || graphHolder === V.m_2.a) {
                // graphBuilder collects the destination, arguments, deep links, actions, nodes and
                // start route. builder runs against it before any of its fields is read.
                val graphBuilder = app.state.D_2(navController.v, startDestination, route)
                builder.invoke(graphBuilder)
                val destination = graphBuilder.a.a()
                // The builder's arguments and deep links are copied onto the destination produced
                // by graphBuilder.a.a().
                for (entry in graphBuilder.d.entries) {
                    val argumentName = entry.key as String
                    val argument = entry.value as e3.f_2
                    destination.z.put(argumentName, argument)
                }
                for (deepLink in graphBuilder.e) {
                    destination.b(deepLink as e3.x_2)
                }
                val actions = graphBuilder.f.entries.iterator()
                if (actions.hasNext()) {
                    val action = actions.next()
                    (action.key as Number).toInt()
                    if (action.value == null) {
                        throw NullPointerException()
                    }
                    throw ClassCastException()
                }
                // A route on the builder is applied with h(route), and an id other than -1
                // replaces A.
                val graphRoute = graphBuilder.c
                if (graphRoute != null) {
                    destination.h(graphRoute)
                }
                val graphId = graphBuilder.b
                if (graphId != -1) {
                    destination.A = graphId
                }
                val navGraph = destination as app.state.C_2
                graphHolder = navGraph
                val nodes = graphBuilder.i
                // Null nodes are skipped. Every other node needs a non-zero id or a route, must
                // not share the graph's route or id, and must not already have a parent. Adding
                // the same instance again changes nothing. Adding a different node under an
                // existing id detaches the old node before the new one is stored under that id.
                for (candidate in nodes) {
                    val node = candidate as app.state.A_2? ?: continue
                    val nodeId = node.A
                    val nodeRoute = node.B
                    if (nodeId == 0 && nodeRoute == null) {
                        throw IllegalArgumentException("Destinations must have an id or route. Call setId(), setRoute(), or include an android:id or app:route in your navigation XML.")
                    }
                    val ownRoute = navGraph.B
                    if (ownRoute != null && nodeRoute == ownRoute) {
                        throw IllegalArgumentException("Destination $node cannot have the same route as graph $navGraph")
                    }
                    if (nodeId == navGraph.A) {
                        throw IllegalArgumentException("Destination $node cannot have the same id as graph $navGraph")
                    }
                    val graphNodes = navGraph.D
                    val existing = graphNodes.c(nodeId) as app.state.A_2?
                    if (existing === node) {
                        continue
                    }
                    if (node.w != null) {
                        throw IllegalStateException("Destination already has a parent set. Call NavGraph.remove() to remove the previous parent.")
                    }
                    if (existing != null) {
                        existing.w = null
                    }
                    node.w = navGraph
                    graphNodes.e(node.A, node)
                }
                // A start route is required, and the error message depends on whether the graph
                // has a route. The start route must also differ from the graph's route and must
                // not be blank according to ab.i_2.d0.
                val startRoute = graphBuilder.h
                if (startRoute == null) {
                    if (graphRoute != null) {
                        throw IllegalStateException("You must set a start destination route")
                    }
                    throw IllegalStateException("You must set a start destination id")
                }
                if (startRoute == navGraph.B) {
                    throw IllegalArgumentException("Start destination $startRoute cannot use the same route as the graph $navGraph")
                }
                if (ab.i_2.d0(startRoute)) {
                    throw IllegalArgumentException("Cannot have an empty start destination route")
                }
                // The start id is the hashCode of the prefixed route string, so equal routes give
                // equal ids and navGraph.E stays consistent with G.
                navGraph.E = ("android-app://androidx.navigation/" + startRoute).hashCode()
                navGraph.G = startRoute
                composerImpl.b0(graphHolder)
            }
            composerImpl.p(false)
            val navGraph = graphHolder as app.state.C_2
            // Remaps the slots to renderNavHost, which has no route parameter. navController,
            // modifier (0x380) and contentAlignment (0x1c00) keep their slots, and 0x48 is fixed.
            // shr 3 moves each of the four transitions down one slot (0x70000 to 0xe000, up to
            // 0xe000000 to 0x1c00000), which drops the route slot.
            val shifted = changed shr 3
            renderNavHost(navController, navGraph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, composerImpl,
                (changed and 0x380) or 0x48 or (changed and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or (0x380000 and shifted) or (shifted and 0x1c00000))
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = f3.v_2(navController, startDestination, modifier, contentAlignment, route, enterTransition, exitTransition, popEnterTransition, popExitTransition, builder, changed, 0)
            }
        }

        /**
         * Draws a centred row with an icon and a text. changed is its only input, so the body is
         * bypassed exactly when changed is 0 and composerImpl.x() is true.
         */
        @JvmStatic
        fun renderEmptyState(changed: Int, composer: V.n_2) {
            val composerImpl = composer as V.r_2
            composerImpl.T(319614581)
            if (changed == 0 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val centerVertically = h0.b_2.F
                val modifier = h0.o_2.a
                val rowMeasure = B.c0_2.a(B.l_2.a, centerVertically, composerImpl, 48)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowModifier = h0.a_2.d(composerImpl, modifier)
                val nodeConstructor = F0.i_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(F0.i_2.f, composerImpl, rowMeasure)
                V.d_2.W(F0.i_2.e, composerImpl, rowLocals)
                val setCompositeHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != rowHash) {
                    k.c_2.u(rowHash, composerImpl, rowHash, setCompositeHash)
                }
                V.d_2.W(F0.i_2.c, composerImpl, rowModifier)
                val icon = x0.c_2.I(2131230964, 6, composerImpl)
                val description = x6.b_2.G(2131820942, composerImpl)
                composerImpl.R(-651145759)
                val colors = composerImpl.k(v8.b_2.b) as O.y_2
                composerImpl.p(false)
                // The icon tint is colors.c() from the v8.b_2.b local, and the icon's modifier
                // takes dimens.d from v8.j.c.
                val tint = colors.c()
                composerImpl.R(1141736388)
                val dimens = composerImpl.k(v8.j.c) as v8.i_2
                composerImpl.p(false)
                v0_2.a(icon, description, androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 0.0f, dimens.d, 0.0f, 11), tint, composerImpl, 0, 0)
                x6.b_2.a(null, x6.b_2.G(2131820574, composerImpl), 0L, 0, 0, composerImpl, 0, 29)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = d9.b_2(changed, 3)
            }
        }

        /**
         * Resolves the download-indicator view model the same way renderExperienceScreen does and
         * forwards to renderSearchContent. The slot for downloadIndicatorViewModel (0x70) is
         * preset to 0x10, which is 2, and cleared before the forward call.
         */
        @JvmStatic
        fun renderSearchPage(
            changed: Int,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            downloadIndicatorViewModel: a9.l_2?,
            viewModel: g9.t_2
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(582400010)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or 0x10
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 16384 else 8192)
            }
            // 0x2493 tests bit 0 and the low bits of five slots, and 9362 is 0x2492.
            val resolvedViewModel: a9.l_2?
            if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
                composerImpl.L()
                resolvedViewModel = downloadIndicatorViewModel
            } else {
                composerImpl.N()
                val dirty2: Int
                // As in renderExperienceScreen, the argument is kept only when bit 0 of changed is
                // set and w() is false. Otherwise a fresh instance comes from the store owner,
                // which must exist.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.L()
                    dirty2 = dirty and 0x70.inv()
                    resolvedViewModel = downloadIndicatorViewModel
                } else {
                    // Default argument: obtain the view model from the current store owner
                    composerImpl.S(1890788296)
                    val owner = U1.b_2.a(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = R9.J_2.m(owner, composerImpl)
                    composerImpl.S(1729797275)
                    val extras = if (owner is androidx.lifecycle.j) owner.d() else T1.a_2.x
                    val created = x0.c_2.T(a9.l_2::class.java, owner, factory, extras, composerImpl)
                    composerImpl.p(false)
                    composerImpl.p(false)
                    resolvedViewModel = created as a9.l_2
                    dirty2 = dirty and 0x70.inv()
                }
                composerImpl.q()
                // viewModel moves from slot 0xe to 0x70 to match renderSearchContent's order. The
                // download slot is left at 0 for the callee to compare, and the three callback
                // slots keep their positions.
                renderSearchContent(
                    (dirty2 and 0xe000) or (((dirty2 shl 3) and 0x70) or (dirty2 and 0x380) or (dirty2 and 0x1c00)),
                    onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, composerImpl,
                    resolvedViewModel!!, viewModel
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = g9.m_2(viewModel, resolvedViewModel, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, changed, 0)
            }
        }

        /**
         * Lays out the search screen as a column: a row holding a back arrow and renderSearchBar,
         * then renderSearchResults. Here downloadIndicatorViewModel takes the first slot and
         * viewModel the second, the reverse of renderSearchPage and renderSearchResults.
         */
        @JvmStatic
        fun renderSearchContent(
            changed: Int,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            downloadIndicatorViewModel: a9.l_2,
            viewModel: g9.t_2
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(1580623288)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(downloadIndicatorViewModel) else composerImpl.h(downloadIndicatorViewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val modifier = h0.o_2.a
                val columnMeasure = B.A_2.a(B.l_2.b, h0.b_2.H, composerImpl, 0)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnModifier = h0.a_2.d(composerImpl, modifier)
                val nodeConstructor = F0.i_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = F0.i_2.f
                V.d_2.W(setMeasurePolicy, composerImpl, columnMeasure)
                val setLocals = F0.i_2.e
                V.d_2.W(setLocals, composerImpl, columnLocals)
                val setCompositeHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != columnHash) {
                    k.c_2.u(columnHash, composerImpl, columnHash, setCompositeHash)
                }
                val setModifier = F0.i_2.c
                V.d_2.W(setModifier, composerImpl, columnModifier)
                val centerVertically = h0.b_2.F
                composerImpl.R(1141736388)
                val dimens = composerImpl.k(v8.j.c) as v8.i_2
                composerImpl.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 0.0f, 0.0f, dimens.m, 7)
                val rowMeasure = B.c0_2.a(B.l_2.a, centerVertically, composerImpl, 48)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = h0.a_2.d(composerImpl, rowModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composerImpl, rowMeasure)
                V.d_2.W(setLocals, composerImpl, rowLocals)
                if (composerImpl.O || composerImpl.G() != rowHash) {
                    k.c_2.u(rowHash, composerImpl, rowHash, setCompositeHash)
                }
                V.d_2.W(setModifier, composerImpl, rowMaterialized)
                val iconModifier = B.f0_2.a(modifier, 1.0f)
                val arrowStyle = z8.a_2.Default
                composerImpl.R(-1062935640)
                // The back action g9.o_2(viewModel, 0) is rebuilt when viewModel's slot reads 32,
                // or when its top bit 0x40 is set and h(viewModel) is true.
                val viewModelBits = dirty and 0x70
                val backChanged = viewModelBits == 32 || ((dirty and 0x40) != 0 && composerImpl.h(viewModel))
                var onBack = composerImpl.G()
                if (backChanged || onBack === V.m_2.a) {
                    onBack = g9.o_2(viewModel, 0)
                    composerImpl.b0(onBack)
                }
                composerImpl.p(false)
                S4.a_2.e(iconModifier, arrowStyle, onBack as L9.a_2, 0.0f, composerImpl, 432, 16)
                // renderSearchBar receives viewModel's slot unchanged in 0x70 and a fixed 6 in the
                // modifier slot.
                renderSearchBar(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 10f, 0.0f,
                    0.0f, 0.0f, 14), viewModel, composerImpl, viewModelBits or 6)
                composerImpl.p(true)
                // Swaps the first two slots for renderSearchResults: viewModel moves from 0x70 to
                // 0xe through shr 3, and the download slot moves from 0xe to 0x70 through shl 3.
                // The callback slots stay where they are. Example: dirty = 0x22 (viewModel 4,
                // download 2) gives 0x4 or 0x10 = 0x14.
                renderSearchResults(((dirty shr 3) and 0xe) or ((dirty shl 3) and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000),
                    onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, composerImpl, downloadIndicatorViewModel, viewModel)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = g9.m_2(downloadIndicatorViewModel, viewModel, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, changed)
            }
        }

        /**
         * Shows search results when the results flow holds a list, token suggestions when only the
         * tokens flow holds a value, and nothing otherwise. It also registers a back action whose
         * enabled flag is a state derived from the results. Results and tokens each get their own
         * list state from C.F_2.a.
         */
        @JvmStatic
        fun renderSearchResults(
            changed: Int,
            onExperienceTapped: L9.k_2,
            onExperienceInfoTapped: L9.k_2,
            onDownloadIndicatorTappedForExperience: L9.k_2,
            composer: V.n_2,
            downloadIndicatorViewModel: a9.l_2,
            viewModel: g9.t_2
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(1588927042)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.f(downloadIndicatorViewModel) else composerImpl.h(downloadIndicatorViewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceTapped)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onExperienceInfoTapped)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onDownloadIndicatorTappedForExperience)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val resultsListState = C.F_2.a(0, composerImpl, 0, 3)
                val tokensListState = C.F_2.a(0, composerImpl, 0, 3)
                // viewModel must be a g9.j at runtime. Its e, f and g fields supply the results,
                // tokens and query.
                val searchViewModel = viewModel as g9.j
                val tokensState: R0_2 = V.d_2.x(searchViewModel.f, composerImpl, 0)
                val queryState: R0_2 = V.d_2.x(searchViewModel.g, composerImpl, 0)
                val resultsState = V.d_2.x(searchViewModel.e, composerImpl, 0)
                composerImpl.R(-33513108)
                var backEnabledHolder = composerImpl.G()
                val empty = V.m_2.a
                // The backEnabled state is derived once from resultsState through A8.m_2(10, ...),
                // and no input rebuilds it.
                if (backEnabledHolder === empty) {
                    backEnabledHolder = V.d_2.F(A8.m_2(10, resultsState))
                    composerImpl.b0(backEnabledHolder)
                }
                val backEnabledState = backEnabledHolder as R0_2
                composerImpl.p(false)
                val backEnabled = backEnabledState.value as Boolean
                composerImpl.R(-33509876)
                val viewModelBits = dirty and 0xe
                val backChanged = viewModelBits == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel))
                var onBack = composerImpl.G()
                if (backChanged || onBack === empty) {
                    onBack = g9.o_2(viewModel, 1)
                    composerImpl.b0(onBack)
                }
                composerImpl.p(false)
                // a.a_2.b receives backEnabled and the cached back action g9.o_2(viewModel, 1).
                // renderSearchContent's arrow uses g9.o_2(viewModel, 0) instead.
                a.a_2.b(backEnabled, onBack as L9.a_2, composerImpl, 0)
                // Results take priority: tokens are shown only when the results value is null. An
                // empty results list still goes to renderExperienceList.
                val results = resultsState.value as List<*>?
                val tokens = tokensState.value as r6.t_2?
                if (results != null) {
                    composerImpl.R(-1038642226)
                    val query = queryState.value as String
                    // Remaps the slots for renderExperienceList. shl 3 moves the download slot
                    // from 0x70 to 0x380. shl 9 moves viewModel from 0xe to 0x1c00 and the
                    // callbacks from 0x380, 0x1c00 and 0xe000 to 0x70000, 0x380000 and 0x1c00000.
                    // The list, query and listState slots are left at 0, so the callee compares
                    // them.
                    val shifted = dirty shl 9
                    renderExperienceList(results, query, downloadIndicatorViewModel, viewModel, resultsListState, onExperienceTapped, onExperienceInfoTapped,
                        onDownloadIndicatorTappedForExperience, composerImpl,
                        ((dirty shl 3) and 0x380) or (shifted and 0x1c00) or (0x70000 and shifted) or (0x380000 and shifted) or (shifted and 0x1c00000))
                    composerImpl.p(false)
                } else if (tokens != null) {
                    composerImpl.R(-1038143405)
                    val query = queryState.value as String
                    composerImpl.R(-33483119)
                    val selectChanged = viewModelBits == 4 || ((dirty and 8) != 0 && composerImpl.h(viewModel))
                    var onTokenSelected = composerImpl.G()
                    if (selectChanged || onTokenSelected === empty) {
                        // The token callback is a reference naming onTokenSelected(String,
                        // TokenType) on viewModel. It is rebuilt under the same viewModel test as
                        // the back action.
                        onTokenSelected = G0.p_2(2, viewModel, g9.t_2::class.java, "onTokenSelected",
                            "onTokenSelected(Ljava/lang/String;Lfm/aimi/android/presentation/search/TokenType;)V", 0, 2)
                        composerImpl.b0(onTokenSelected)
                    }
                    composerImpl.p(false)
                    renderTokenResults(query, tokens, tokensListState, onTokenSelected as L9.n_2, composerImpl, 0)
                    composerImpl.p(false)
                } else {
                    // When both values are null, an empty group is opened and closed.
                    composerImpl.R(-1037935829)
                    composerImpl.p(false)
                }
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = g9.m_2(viewModel, downloadIndicatorViewModel, onExperienceTapped, onExperienceInfoTapped, onDownloadIndicatorTappedForExperience, changed, 2)
            }
        }

        /**
         * Renders the text field bound to the view model's query. It uses a focus requester
         * created once, an effect keyed on Unit that receives the lifecycle owner and that
         * requester, and colours computed from the ambient locals. The onValueChange action is
         * D8.d_2(9, viewModel).
         */
        @JvmStatic
        fun renderSearchBar(modifier: h0.r_2, viewModel: g9.t_2, composer: V.n_2, changed: Int) {
            val composerImpl = composer as V.r_2
            composerImpl.T(696452302)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.f(viewModel) else composerImpl.h(viewModel)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val lifecycleOwner = composerImpl.k(S1.b_2.a) as androidx.lifecycle.v_2
                composerImpl.R(653940206)
                var focusHolder = composerImpl.G()
                val empty = V.m_2.a
                // The focus requester has no inputs, so the same m0.n_2 is used on every pass by
                // both the effect and the field modifier.
                if (focusHolder === empty) {
                    focusHolder = m0.n_2()
                    composerImpl.b0(focusHolder)
                }
                val focusRequester = focusHolder as m0.n_2
                composerImpl.p(false)
                val queryState: R0_2 = V.d_2.x((viewModel as g9.j).g, composerImpl, 0)
                val unit = y9.A_2.a
                composerImpl.R(653944059)
                val ownerChanged = composerImpl.h(lifecycleOwner)
                var focusEffect = composerImpl.G()
                // The effect block g9.r_2 is rebuilt when h reports a different lifecycle owner,
                // and V.d_2.f runs it with Unit as its key.
                if (ownerChanged || focusEffect === empty) {
                    focusEffect = g9.r_2(lifecycleOwner, focusRequester, null)
                    composerImpl.b0(focusEffect)
                }
                composerImpl.p(false)
                V.d_2.f(focusEffect as L9.n_2, composerImpl, unit)
                val fieldModifier = androidx.compose.ui.focus.a_2.a(focusRequester).i(modifier)
                val query = queryState.value as String
                composerImpl.R(-1561576478)
                val typography = composerImpl.k(v8.p_2.d) as j2_2
                composerImpl.p(false)
                val textStyle = v8.b_2.b(typography, composerImpl)
                val transparent = o0.t_2.d
                // Text field colors, following the Material defaults with a transparent cursor
                val contentColorLocal = O.H_2.a
                val contentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                // The text colour is the ambient content colour with the alpha from O.G_2.a,
                // applied through o0.t_2.b. The disabled colours below take 0.38f of their enabled
                // counterparts.
                val textColor = o0.t_2.b((composerImpl.k(O.G_2.a) as Number).toFloat(), contentColor)
                val textContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                val colorsLocal = O.A_2.a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(textContentColor)
                } else {
                    graphics.K_2.v(textContentColor)
                }
                val disabledTextColor = o0.t_2.b(0.38f, textColor)
                val backgroundColor = o0.t_2.b(0.12f, (composerImpl.k(colorsLocal) as O.y_2).e())
                val cursorColor = if ((0x1ffff7 and 8) != 0) (composerImpl.k(colorsLocal) as O.y_2).f() else transparent
                val errorCursorColor = (composerImpl.k(colorsLocal) as O.y_2).b()
                val indicatorPrimary = (composerImpl.k(colorsLocal) as O.y_2).f()
                val indicatorContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                // The focused indicator alpha is 1.0f when i() is true and K_2.v of the content
                // colour is above 0.5, or when i() is false and it is below 0.5; otherwise it is
                // 0.87f. The focused label follows the same rule. Unfocused labels and
                // placeholders use 0.74f versus 0.6f under the same test.
                val focusedIndicatorColor = o0.t_2.b(
                    (if (if ((composerImpl.k(colorsLocal) as O.y_2).i()) graphics.K_2.v(indicatorContentColor) > 0.5 else graphics.K_2.v(indicatorContentColor) < 0.5) 1.0f else 0.87f),
                    indicatorPrimary)
                val unfocusedIndicatorColor = o0.t_2.b(0.42f, (composerImpl.k(colorsLocal) as O.y_2).e())
                val disabledIndicatorContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(disabledIndicatorContentColor)
                } else {
                    graphics.K_2.v(disabledIndicatorContentColor)
                }
                val disabledIndicatorColor = o0.t_2.b(0.38f, unfocusedIndicatorColor)
                val errorIndicatorColor = (composerImpl.k(colorsLocal) as O.y_2).b()
                val leadingIconColor = o0.t_2.b(0.54f, (composerImpl.k(colorsLocal) as O.y_2).e())
                val leadingContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(leadingContentColor)
                } else {
                    graphics.K_2.v(leadingContentColor)
                }
                val disabledLeadingIconColor = o0.t_2.b(0.38f, leadingIconColor)
                val trailingIconColor = o0.t_2.b(0.54f, (composerImpl.k(colorsLocal) as O.y_2).e())
                val trailingContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(trailingContentColor)
                } else {
                    graphics.K_2.v(trailingContentColor)
                }
                val disabledTrailingIconColor = o0.t_2.b(0.38f, trailingIconColor)
                val errorTrailingIconColor = (composerImpl.k(colorsLocal) as O.y_2).b()
                val labelPrimary = (composerImpl.k(colorsLocal) as O.y_2).f()
                val labelContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                val focusedLabelColor = o0.t_2.b(
                    (if (if ((composerImpl.k(colorsLocal) as O.y_2).i()) graphics.K_2.v(labelContentColor) > 0.5 else graphics.K_2.v(labelContentColor) < 0.5) 1.0f else 0.87f),
                    labelPrimary)
                val labelOnSurface = (composerImpl.k(colorsLocal) as O.y_2).e()
                val unfocusedLabelContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                val unfocusedLabelColor = o0.t_2.b(
                    (if (if ((composerImpl.k(colorsLocal) as O.y_2).i()) graphics.K_2.v(unfocusedLabelContentColor) > 0.5 else graphics.K_2.v(unfocusedLabelContentColor) < 0.5) 0.74f else 0.6f),
                    labelOnSurface)
                val disabledLabelContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(disabledLabelContentColor)
                } else {
                    graphics.K_2.v(disabledLabelContentColor)
                }
                val disabledLabelColor = o0.t_2.b(0.38f, unfocusedLabelColor)
                val errorLabelColor = (composerImpl.k(colorsLocal) as O.y_2).b()
                val placeholderOnSurface = (composerImpl.k(colorsLocal) as O.y_2).e()
                val placeholderContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                val placeholderColor = o0.t_2.b(
                    (if (if ((composerImpl.k(colorsLocal) as O.y_2).i()) graphics.K_2.v(placeholderContentColor) > 0.5 else graphics.K_2.v(placeholderContentColor) < 0.5) 0.74f else 0.6f),
                    placeholderOnSurface)
                val disabledPlaceholderContentColor = (composerImpl.k(contentColorLocal) as o0.t_2).a
                if ((composerImpl.k(colorsLocal) as O.y_2).i()) {
                    graphics.K_2.v(disabledPlaceholderContentColor)
                } else {
                    graphics.K_2.v(disabledPlaceholderContentColor)
                }
                val disabledPlaceholderColor = o0.t_2.b(0.38f, placeholderColor)
                val colors = O.P(textColor, disabledTextColor, cursorColor, errorCursorColor, focusedIndicatorColor, unfocusedIndicatorColor,
                    errorIndicatorColor, disabledIndicatorColor, leadingIconColor, disabledLeadingIconColor, leadingIconColor, trailingIconColor,
                    disabledTrailingIconColor, errorTrailingIconColor, backgroundColor, focusedLabelColor, unfocusedLabelColor, disabledLabelColor,
                    errorLabelColor, placeholderColor, disabledPlaceholderColor)
                composerImpl.R(653954512)
                // onValueChange is rebuilt when viewModel's slot reads 32, or when its top bit is
                // set and h(viewModel) is true.
                val valueChanged = (dirty and 0x70) == 32 || ((dirty and 0x40) != 0 && composerImpl.h(viewModel))
                var onValueChange = composerImpl.G()
                if (valueChanged || onValueChange === empty) {
                    onValueChange = D8.d_2(9, viewModel)
                    composerImpl.b0(onValueChange)
                }
                composerImpl.p(false)
                X1_2.a(query, onValueChange as L9.k_2, fieldModifier, false, false, textStyle, null, g9.e_2.a, g9.e_2.b,
                    d0.c_2.c(-750532491, B8.j(viewModel, 2, queryState), composerImpl), false, null, null, null, true, 1, 0, null, null,
                    colors, composerImpl, 918552576, 221184)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = Y7.a_2(modifier, viewModel, changed, 7)
            }
        }

        /**
         * Packs start into the high 32 bits and end into the low 32 bits of a Long. Both must be
         * non-negative, or require throws IllegalArgumentException. Example: packRange(2, 5) =
         * 0x0000000200000005. The mask keeps only the low 32 bits of end.
         */
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            return (start.toLong() shl 32) or (end.toLong() and 4294967295L)
        }

        /**
         * Shows the same message as renderExperienceList when tokens.e() is 0 and query is not
         * empty. Otherwise it shows a lazy list whose items come from E8.f_2(tokens, 7,
         * onTokenSelected).
         */
        @JvmStatic
        fun renderTokenResults(
            query: String,
            tokens: r6.t_2,
            listState: C.C_2,
            onTokenSelected: L9.n_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-1098582125)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(query)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(tokens)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(listState)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onTokenSelected)) 2048 else 1024)
            }
            // 0x493 tests bit 0 and the low bits of four slots, and 1170 is 0x492.
            if ((dirty and 0x493) == 1170 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val tokenCount = tokens.e()
                if (tokenCount == 0 && query.length > 0) {
                    // Nothing matched the query: show the empty-results message
                    composerImpl.R(-1520521448)
                    val fillModifier = androidx.compose.foundation.layout.c_2.d(h0.o_2.a, 1.0f)
                    composerImpl.R(1141736388)
                    val dimens = composerImpl.k(v8.j.c) as v8.i_2
                    composerImpl.p(false)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(fillModifier, 0.0f, dimens.x, 0.0f, 0.0f, 13)
                    val message = x6.b_2.G(2131820937, composerImpl)
                    composerImpl.R(-1561576478)
                    val typography = composerImpl.k(v8.p_2.d) as j2_2
                    composerImpl.p(false)
                    i2_2.b(message, paddedModifier, 0L, 0L, null, null, null, 0L, null, Z0.i_2(3), 0L, 0, false, 0, 0, null,
                        typography.c, composerImpl, 0, 0, 65020)
                    composerImpl.p(false)
                } else {
                    composerImpl.R(-1520153013)
                    composerImpl.R(1059342821)
                    // The items lambda is rebuilt when h(tokens) is true or the onTokenSelected
                    // slot reads 4 (2048 in 0x1c00). Changes to query or listState do not rebuild
                    // it.
                    val itemsChanged = composerImpl.h(tokens) or ((dirty and 0x1c00) == 2048)
                    var itemsContent = composerImpl.G()
                    if (itemsChanged || itemsContent === V.m_2.a) {
                        itemsContent = E8.f_2(tokens, 7, onTokenSelected)
                        composerImpl.b0(itemsContent)
                    }
                    composerImpl.p(false)
                    // The listState slot (0x380) is moved down to 0x70 for the list call.
                    z3.q_2.d(null, listState, null, false, null, null, null, false, itemsContent as L9.k_2, composerImpl, (dirty shr 3) and 0x70, 253)
                    composerImpl.p(false)
                }
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = A8.g_2(query, tokens, listState, onTokenSelected, changed, 8)
            }
        }

        /**
         * Emits one node with the measure policy e1.d_2.b and the given modifier, then invokes
         * content inside it before the node is closed.
         */
        @JvmStatic
        fun renderBox(modifier: h0.r_2, content: d0.b_2, composer: V.n_2, changed: Int) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-1177876616)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val measurePolicy = e1.d_2.b
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxModifier = h0.a_2.d(composerImpl, modifier)
                val nodeConstructor = F0.i_2.b
                // contentFlags ends up as content's slot moved into 0x380, plus 6; every other
                // shifted part falls outside the 0x380 mask. Example: content slot 4 (dirty bit
                // 0x20) becomes 0x100, so contentFlags = 0x106 and content receives (0x106 shr 6)
                // and 0xe = 4.
                val contentFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(F0.i_2.f, composerImpl, measurePolicy)
                V.d_2.W(F0.i_2.e, composerImpl, boxLocals)
                val setCompositeHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != boxHash) {
                    k.c_2.u(boxHash, composerImpl, boxHash, setCompositeHash)
                }
                V.d_2.W(F0.i_2.c, composerImpl, boxModifier)
                content.invoke(composerImpl, (contentFlags shr 6) and 0xe)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = N.J_2(modifier, content, changed, 1)
            }
        }

        /** Runs every collected clean-up action, rethrowing the first failure with later ones suppressed. */
        @JvmStatic
        suspend fun invokeAllSuspend(migrations: List<*>, store: F1.l_2) {
            // cleanUps starts empty and is handed to F1.h_2. Whatever it holds once store.a
            // returns is run in insertion order, and one failing action does not stop the rest.
            val cleanUps = ArrayList<suspend () -> Unit>()
            store.a(F1.h_2(migrations, cleanUps, null))
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (failure == null) {
                        failure = e
                    } else {
                        x0.c_2.e(failure, e)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }

        /**
         * Returns oldText, oldText - newText, maxLen - newText or 0, depending on isForward and on
         * how newText and maxLen - newText compare with oldText. When newText >= maxLen, the
         * result is 0 going forward and maxLen - newText (zero or negative) going backward.
         * Examples with maxLen = 10: forward, old 3, new 2 gives 3; forward, old 9, new 2 gives 7;
         * forward, old 3, new 8 gives 2; backward, old 3, new 2 gives 1; backward, old 3, new 5
         * gives 3; backward, old 3, new 8 gives 0.
         */
        @JvmStatic
        fun computeSelectionOffset(oldText: Int, newText: Int, maxLen: Int, isForward: Boolean): Int {
            var result = 0
            if (newText < maxLen) {
                if (if (!isForward) newText <= oldText else maxLen - newText > oldText) {
                    if (isForward) {
                        return oldText
                    }
                    return oldText - newText
                }
                if (if (isForward) newText <= oldText else maxLen - newText > oldText) {
                    if (!isForward) {
                        return oldText
                    }
                    return oldText - newText
                }
                if (!isForward) {
                    return result
                }
            } else if (isForward) {
                return result
            }
            result = maxLen - newText
            return result
        }

        /**
         * Does nothing when r is null. With no pending failure, an exception from close
         * propagates. With a pending failure, a close failure is attached to data through x0.c_2.e
         * and not thrown.
         */
        @JvmStatic
        fun closeSuppressed(r: Closeable?, data: Throwable?) {
            if (r != null) {
                if (data == null) {
                    r.close()
                    return
                }
                try {
                    r.close()
                } catch (th2: Throwable) {
                    x0.c_2.e(data, th2)
                }
            }
        }

        /**
         * Unpacks a value laid out by packRange and passes each half, with ZERO_OFFSET and value,
         * to G_2.P. When both halves come back unchanged, step itself is returned. Otherwise the
         * halves are repacked, so a negative result from P would fail packRange's checks.
         */
        @JvmStatic
        fun coerceRange(value: Int, step: Long): Long {
            val start = (step shr 32).toInt()
            val startClamped = com.launchdarkly.sdk.android.G_2.P(start, ZERO_OFFSET, value)
            val end = (step and 4294967295L).toInt()
            val endClamped = com.launchdarkly.sdk.android.G_2.P(end, ZERO_OFFSET, value)
            if (startClamped == start && endClamped == end) {
                return step
            }
            return packRange(startClamped, endClamped)
        }

        /**
         * A toIndex equal to size passes, so it acts as an exclusive end; only larger values
         * throw.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /** Fast cube root: a bit-level initial guess refined by two Newton steps. */
        @JvmStatic
        fun cbrtApprox(x: Float): Float {
            // For a positive x, the raw bits form a non-negative int that the 0x1FFFFFFFF mask
            // leaves unchanged, and dividing those bits by 3 roughly divides the exponent field by
            // 3. Each of the two following lines is a Newton step f - (f - x/f²)/3, which equals
            // (2f + x/f²)/3.
            val rawBits = java.lang.Float.floatToRawIntBits(x).toLong() and 0x1FFFFFFFFL
            val i = ((rawBits / 3).toInt() + 709952852)
            val f = java.lang.Float.intBitsToFloat(i)
            val f2 = f - ((f - (x / (f * f))) * 0.33333334f)
            return f2 - ((f2 - (x / (f2 * f2))) * 0.33333334f)
        }

        /**
         * Returns a LinkedHashMap from every AmosTrack entry to marshaller.a(track) as a Double,
         * in the order of AmosTrack.entries. The capacity comes from z9.C_2.O applied to
         * z9.q_2.U(entries, 10) and is raised to 16 when lower. A result from a that is not a
         * Number throws ClassCastException.
         */
        @JvmStatic
        suspend fun computeTrackMap(marshaller: l9.b_2): Serializable {
            val entries = AmosTrack.entries
            val capacity = z9.C_2.O(z9.q_2.U(entries, 10))
            val weights = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
            for (track in entries) {
                weights[track] = (marshaller.a(track) as Number).toDouble()
            }
            return weights
        }

        /**
         * Rejects a Future that is not done yet with an IllegalStateException whose message is
         * formatted by l5.a_2.K. Only a done future reaches n5.c_2.s.
         */
        @JvmStatic
        fun getDoneFuture(it: Future<*>): Any? {
            if (!it.isDone) {
                throw IllegalStateException(l5.a_2.K("Future was expected to be done: %s", it))
            }
            return n5.c_2.s(it)
        }

        /**
         * Queries source.m with the id wrapped by n5.c_2.w and maps a successful value, cast to
         * List, to its size. A failed Result passes through map unchanged. A successful value that
         * is not a List throws ClassCastException inside map.
         */
        @JvmStatic
        suspend fun fetchCount(source: t_2, id: Long): Result<Int> {
            return source.m(n5.c_2.w(id)).map { (it as List<*>).size }
        }

        /**
         * For non-empty text, when e(i) equals e(i - 1) or e(i + 1), the result comes from
         * currentState.a(i). The left check is skipped at i = 0 and the right check at i equal to
         * the text length. In every other case, including empty text, the result comes from
         * currentState.i(i).
         */
        @JvmStatic
        fun resolveOffsetAt(currentState: O0.G_2, i: Int): Z0.h_2 {
            val layoutInput = currentState.a
            if (layoutInput.a.v.length != 0) {
                val originalIndex = currentState.e(i)
                if (i != 0 && originalIndex == currentState.e(i - 1) || i != layoutInput.a.v.length && originalIndex == currentState.e(i + 1)) {
                    return currentState.a(i)
                }
            }
            return currentState.i(i)
        }

        /**
         * True exactly when c.d() returns null.
         */
        @JvmStatic
        fun isUnset(c: aa.K_2): Boolean {
            return c.d() == null
        }

        /**
         * Computes stop * fraction + (1 - fraction) * start. fraction is not clamped, so values
         * outside 0..1 extrapolate. Example: lerp(0f, 10f, 0.25f) = 2.5f.
         */
        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return (stop * fraction) + ((1 - fraction) * start)
        }

        /**
         * The difference is scaled as a double and rounded with Math.round, so halves round up.
         * Example: lerpInt(0.25f, 0, 10) = 0 + round(2.5) = 3. fraction is not clamped.
         */
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        /**
         * Returns a value that already is a q6.m_2 or q6.l_2 untouched, so wrapping twice changes
         * nothing. Otherwise Serializable data goes into q6.l_2 and anything else into q6.m_2.
         */
        @JvmStatic
        fun wrapSerializable(data: q6.k_2): q6.k_2 {
            return if ((data !is q6.m_2) && (data !is q6.l_2)) {
                if (data is Serializable) {
                    q6.l_2(data)
                } else {
                    q6.m_2(data)
                }
            } else {
                data
            }
        }

        /**
         * Calls marshaller.A(track, weight, 0.1) for each entry, in result's iteration order. Keys
         * must be AmosTrack and values Number; otherwise a ClassCastException stops the loop
         * partway, after the earlier calls have already been made.
         */
        @JvmStatic
        suspend fun accumulateWeights(marshaller: l9.b_2, result: Map<*, *>) {
            for ((key, value) in result) {
                marshaller.A(key as AmosTrack, (value as Number).toDouble(), 0.1)
            }
        }

        /** Silences every other track and, when a weight is given, applies it to [track]. */
        @JvmStatic
        suspend fun updateWeights(marshaller: l9.b_2, track: AmosTrack, weight: Double?): Any? {
            // The map is read before any weight changes, so the returned values are those in
            // effect before this call, apart from track's entry when a weight is given. With a
            // null weight, the snapshot from computeTrackMap is returned as it is.
            var weights: Any? = computeTrackMap(marshaller)
            for (other in z9.o_2.x0(AmosTrack.entries, track)) {
                marshaller.A(other as AmosTrack, 0.0, 0.1)
            }
            if (weight != null) {
                marshaller.A(track, weight, 0.1)
                // The result of z9.C_2.k0 accepts put, so track's entry is replaced in that map
                // rather than the snapshot being rebuilt.
                val updated = z9.C_2.k0(weights as Map<AmosTrack, Double?>)
                updated.put(track, weight)
                weights = updated
            }
            return weights
        }

        /**
         * Rebuilds a w9.f_2 from a media item's id and metadata, reading the extras keys that
         * toMediaItem writes. Missing fields get defaults: Restricted access, the current time,
         * 0.0 BPM, an empty description, false for featured, empty genres and tags, the slug
         * "unknown", and the artist and title placeholders. Only a non-numeric media id makes it
         * return null.
         */
        @JvmStatic
        fun fromMediaItem(targetTrack: W1.F_2): w9.f_2? {
            var description = ""
            val mediaId = targetTrack.a
            val metadata = targetTrack.d
            val accessControl = try {
                // A missing ACCESS_CONTROL value becomes "", which valueOf rejects with
                // IllegalArgumentException, so it maps to Restricted like any unknown name.
                w9.a_2.valueOf(metadata.I?.getString("ACCESS_CONTROL") ?: "")
            } catch (exception: IllegalArgumentException) {
                w9.a_2.Restricted
            }
            val dateText = metadata.I?.getString("LAST_UPDATED") ?: ""
            // Access control and the timestamp are worked out before the id is parsed, so
            // hc.a_2.a.A and Instant.now() may run even when the method then returns null.
            val lastUpdated = try {
                Instant.parse(dateText)
            } catch (e: DateTimeParseException) {
                hc.a_2.a.A(*arrayOf<Any>())
                Instant.now()
            }
            val id = try {
                java.lang.Long.parseLong(mediaId)
            } catch (e: NumberFormatException) {
                hc.a_2.a.B(*arrayOf<Any>())
                return null
            }
            val artist = metadata.b?.toString() ?: "Unknown Artist"
            val extras = metadata.I
            // Bundle.getDouble and getBoolean return 0.0 and false for absent keys, the same
            // values used when extras is null.
            val bpm = if (extras != null) extras.getDouble("BPM") else 0.0
            val descriptionText = metadata.g?.toString()
            if (descriptionText != null) {
                description = descriptionText
            }
            val isFeatured = if (extras != null) extras.getBoolean("FEATURED") else false
            val emptyList = z9.w_2.v
            val genreText = metadata.E?.toString()
            // Genres and tags are read from metadata.E and the TAGS extra through b_2.S.
            // toMediaItem writes them with z9.o_2.s0, so the two formats must stay compatible.
            val genres = if (genreText != null) com.facebook.imagepipeline.nativecode.b_2.S(genreText) else emptyList
            val heroImageUrl = extras?.getString("HERO_IMAGE")
            val artworkUrl = metadata.m?.toString()
            val slug = extras?.getString("SLUG") ?: "unknown"
            val tagsText = extras?.getString("TAGS")
            val tags = if (tagsText != null) com.facebook.imagepipeline.nativecode.b_2.S(tagsText) else emptyList
            val title = metadata.a?.toString() ?: "Unknown Experience"
            // The last argument is null here, while fromCachedEntity passes entity.b in that
            // position.
            return w9.f_2(accessControl, artist, bpm, description, id, isFeatured, genres, heroImageUrl, artworkUrl, lastUpdated, slug, tags, title, null)
        }

        /**
         * Maps a stored entity to a w9.f_2. An unparseable or null timestamp in entity.m becomes
         * Instant.EPOCH through runCatching, but an unknown access name in entity.a throws
         * IllegalArgumentException from valueOf. The tags are z9.o_2.B0 of entity.l with entity.o,
         * or with z9.w_2.v when o is null.
         */
        @JvmStatic
        fun fromCachedEntity(entity: o9.d_2): w9.f_2 {
            val updatedAt = runCatching { Instant.parse(entity.m) }.getOrDefault(Instant.EPOCH)
            val accessValue = w9.a_2.valueOf(entity.a)
            val tags = z9.o_2.B0(entity.l, entity.o ?: z9.w_2.v)
            return w9.f_2(accessValue, entity.c, entity.d, entity.f, entity.g, entity.h, entity.i, entity.j, entity.k_3,
                updatedAt, entity.n, tags, entity.p, entity.b)
        }

        /**
         * Converts a w9.f_2 into a media item whose id is the numeric e field as text, which
         * fromMediaItem's parseLong reads back. Fields that have no place in the media metadata go
         * into extras. LAST_UPDATED is written with Instant.toString, whose output Instant.parse
         * accepts.
         */
        @JvmStatic
        fun toMediaItem(targetTrack: w9.f_2): W1.F_2 {
            // A null i field leaves the metadata Uri null instead of being parsed.
            val bannerUri = targetTrack.i?.let(Uri::parse)
            val extras = Bundle().apply {
                putString("ACCESS_CONTROL", targetTrack.a.name)
                putDouble("BPM", targetTrack.c)
                putBoolean("FEATURED", targetTrack.f)
                putString("HERO_IMAGE", targetTrack.h)
                putString("LAST_UPDATED", targetTrack.j_2.toString())
                putString("SLUG", targetTrack.k_3)
                putString("TAGS", z9.o_2.s0(targetTrack.q.value as Iterable<*>, null, null, null, null, 63))
            }
            val clippingBuilder = W1.v_2()
            val liveBuilder = W1.z_2()
            val requestMetadata = W1.C_2.d
            val mediaId = targetTrack.e.toString()
            val metadataBuilder = W1.H_2()
            metadataBuilder.a = targetTrack.m
            // metadataBuilder.e copies a, and r copies q (set to true), so each pair holds the
            // same value.
            metadataBuilder.e = metadataBuilder.a
            metadataBuilder.b = targetTrack.b
            metadataBuilder.q = true
            metadataBuilder.r = metadataBuilder.q
            metadataBuilder.g = targetTrack.d
            metadataBuilder.m = bannerUri
            metadataBuilder.D = z9.o_2.s0(targetTrack.p.value as Iterable<*>, null, null, null, null, 63)
            metadataBuilder.H = extras
            val metadata = W1.I_2(metadataBuilder)
            // Clipping and live settings come from default builders and the request metadata from
            // W1.C_2.d; only the id and the metadata depend on targetTrack.
            return W1.F_2(mediaId, W1.x_2(clippingBuilder), null, W1.A_2(liveBuilder), metadata, requestMetadata)
        }

        /** Adjusts the range [value] after the text in [range] has been removed. */
        @JvmStatic
        fun intersectRange(value: Long, range: Long): Long {
            var start1 = O0.I_2.e(value)
            var end1 = O0.I_2.d(value)
            // The spans overlap when range's e is below value's d and value's e is below range's
            // d. If range covers value, value collapses to range's e. If value covers range,
            // value's end is reduced by c(range). For a partial overlap, value keeps the part
            // outside range: it either ends at range's e, or starts there with its end reduced by
            // c(range).
            if (O0.I_2.e(range) < O0.I_2.d(value) && O0.I_2.e(value) < O0.I_2.d(range)) {
                if (O0.I_2.e(range) <= O0.I_2.e(value) && O0.I_2.d(value) <= O0.I_2.d(range)) {
                    start1 = O0.I_2.e(range)
                    end1 = start1
                } else if (O0.I_2.e(value) <= O0.I_2.e(range) && O0.I_2.d(range) <= O0.I_2.d(value)) {
                    end1 -= O0.I_2.c(range)
                } else {
                    val rangeStart = O0.I_2.e(range)
                    if (start1 >= O0.I_2.d(range) || rangeStart > start1) {
                        end1 = O0.I_2.e(range)
                    } else {
                        start1 = O0.I_2.e(range)
                        end1 -= O0.I_2.c(range)
                    }
                }
            } else if (end1 > O0.I_2.e(range)) {
                // With no overlap, a value lying after range (its end above range's e) has both
                // ends moved left by c(range): value [10, 20] after range [2, 5] becomes [10 - c,
                // 20 - c]. A value before range is returned unchanged.
                start1 -= O0.I_2.c(range)
                end1 -= O0.I_2.c(range)
            }
            return packRange(start1, end1)
        }

        /**
         * Runs callback on a fresh Aa.m_2 and only then sets builder.a to true, so any value the
         * callback gave a is overwritten before Aa.i_2 is built.
         */
        @JvmStatic
        fun buildOptions(callback: L9.k_2): Aa.i_2 {
            val builder = Aa.m_2()
            callback.invoke(builder)
            builder.a = true
            return Aa.i_2(builder)
        }
    }

    /**
     * Subclasses supply the Short read, and s() forwards to it.
     */
    abstract override fun A(): Short

    /**
     * Each unsupported single-value read calls throwUntypedValue, which throws pb.i_2. The
     * NullPointerException after it is reached only if a subclass overrides throwUntypedValue so
     * that it returns.
     */
    override fun B(): String {
        throwUntypedValue()
        throw NullPointerException()
    }

    override fun C(): Float {
        throwUntypedValue()
        throw NullPointerException()
    }

    /**
     * Indexed Boolean reads ignore the descriptor and index and go to f(), which throws unless it
     * is overridden.
     */
    override fun D(descriptor: rb.g_2, index: Int): Boolean {
        return f()
    }

    override fun E(): Double {
        throwUntypedValue()
        throw NullPointerException()
    }

    /**
     * Returning this means nested structures are read from the same reader, and b(descriptor) does
     * nothing when one ends.
     */
    override fun a(descriptor: rb.g_2): sb.a_2 {
        return this
    }

    abstract fun longResult(): Long

    override fun b(descriptor: rb.g_2) {
    }

    abstract fun result(): Kb.w_2

    abstract override fun d(): Long

    /**
     * Open, so subclasses can replace the failure. The message names the runtime class.
     */
    open fun throwUntypedValue() {
        throw pb.i_2("${this::class} can't retrieve untyped values")
    }

    override fun e(descriptor: rb.g_2, index: Int): Int {
        return v()
    }

    override fun f(): Boolean {
        throwUntypedValue()
        throw NullPointerException()
    }

    override fun g(descriptor: rb.g_2, index: Int): Double {
        return E()
    }

    override fun h(): Boolean {
        return true
    }

    override fun i(): Char {
        throwUntypedValue()
        throw NullPointerException()
    }

    /**
     * previousValue is ignored, and the element is decoded afresh through l.
     */
    override fun j(descriptor: rb.g_2, index: Int, deserializer: pb.a_2, previousValue: Any?): Any? {
        return l(deserializer)
    }

    override fun k(enumDescriptor: rb.g_2): Int {
        throwUntypedValue()
        throw NullPointerException()
    }

    open fun isSequential(): Boolean {
        return false
    }

    /**
     * Hands this reader to deserializer.deserialize, so every nested read comes back to this
     * object's methods.
     */
    override fun l(deserializer: pb.a_2): Any? {
        return deserializer.deserialize(this)
    }

    override fun m(descriptor: rb.g_2, index: Int): String {
        return B()
    }

    override fun n(descriptor: rb.g_2): sb.c_2 {
        return this
    }

    override fun o(descriptor: tb.V_2, index: Int): Byte {
        return y()
    }

    override fun q(descriptor: rb.g_2, index: Int): Long {
        return d()
    }

    /**
     * The index is ignored. h() chooses between decoding with tb.E_2.a and returning null, and
     * this class's h() returns true.
     */
    override fun r(descriptor: rb.g_2, index: Int?): Any? {
        val deserializer = tb.E_2.a
        return if (h()) l(deserializer) else null
    }

    override fun s(descriptor: tb.V_2, index: Int): Short {
        return A()
    }

    override fun t(descriptor: tb.V_2, index: Int): Float {
        return C()
    }

    abstract override fun v(): Int

    abstract fun accept(value: Zb.j)

    override fun x(descriptor: tb.V_2, index: Int): Char {
        return i()
    }

    abstract override fun y(): Byte

    /**
     * Looks up the element's descriptor with descriptor.h(index) and passes it to n, which returns
     * this.
     */
    override fun z(descriptor: tb.V_2, index: Int): sb.c_2 {
        return n(descriptor.h(index))
    }
}

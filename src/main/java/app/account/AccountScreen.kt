/*
 * Draws the body of the delete-account warning. Kind 0 lays out a padded column with a message
 * text, a spaced second full-width column and the delete button inside it. Any other kind passes a
 * kind 0 instance as content to Q0_2.a with I.f_2.b(16). DeleteAccountWarningDialog passes kind 1,
 * so the dialog shows the wrapped form. Both columns are built by the same node call sequence and
 * closed by the two p(true) calls at the end.
 */
package app.account

import S.Q0_2
import S.V0_2
import app.ui.buttons.ButtonStyle

/**
 * kind picks the branch in invoke; only 0 is handled specially, and every other value takes the
 * wrapping branch.
 */
class DeleteAccountWarningContent(
    private val viewModel: AccountViewModel,
    private val kind: Int,
) : (V.n_2, Int) -> Unit {
    override fun invoke(composer: V.n_2, changed: Int) {
        when (kind) {
            0 -> {
                // Bits 0 and 1 must read binary 10, e.g. changed = 2; then, if x() holds, L() runs
                // and the method returns before emitting anything.
                if ((changed and 3) == 2) {
                    val skipping = composer as V.r_2
                    if (skipping.x()) {
                        skipping.L()
                        return
                    }
                }
                val modifier = h0.o_2.a
                val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 16f)
                val verticalArrangement = B.l_2.b

                // Content column node
                val columnPolicy = B.A_2.a(verticalArrangement, h0.b_2.H, composer, 0)
                val composerImpl = composer as V.r_2
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val materializedColumn = h0.a_2.d(composer, paddedModifier)
                val constructor = F0.i_2.b
                // Between V() and the final modifier write, l(constructor) runs when O is set and
                // e0() otherwise. The key hash goes through u when O is set or when G() no longer
                // equals the P value read above.
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = F0.i_2.f
                V.d_2.W(setMeasurePolicy, composer, columnPolicy)
                val setLocals = F0.i_2.e
                V.d_2.W(setLocals, composer, columnLocals)
                val setKeyHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                    k.c_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = F0.i_2.c
                V.d_2.W(setModifier, composer, materializedColumn)
                V0_2.b(
                    x6.b_2.G(2131820649, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 131070,
                )
                B.e_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, 24f))

                // Button column node
                val horizontalAlignment = h0.b_2.I
                val buttonsModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                // Unlike the content column, this one passes 48 and h0.b_2.I as horizontal
                // alignment, inside a modifier with fraction 1.0.
                val buttonsPolicy = B.A_2.a(verticalArrangement, horizontalAlignment, composer, 48)
                val buttonsKeyHash = composerImpl.P
                val buttonsLocals = composerImpl.m()
                val materializedButtons = h0.a_2.d(composer, buttonsModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composer, buttonsPolicy)
                V.d_2.W(setLocals, composer, buttonsLocals)
                if (composerImpl.O || composerImpl.G() != buttonsKeyHash) {
                    k.c_2.u(buttonsKeyHash, composerImpl, buttonsKeyHash, setKeyHash)
                }
                V.d_2.W(setModifier, composer, materializedButtons)
                val buttonStyle = ButtonStyle.TextOnly
                composerImpl.R(346354472)
                // The delete callback is rebuilt only when h reports viewModel as changed or the
                // slot holds V.m_2.a; ViewModelAction code 4 is what the button runs.
                val invalidDelete = composerImpl.h(viewModel)
                var deleteAction = composerImpl.G()
                if (invalidDelete || deleteAction === V.m_2.a) {
                    deleteAction = ViewModelAction(viewModel, 4)
                    composerImpl.b0(deleteAction)
                }
                val onDelete = deleteAction as () -> Unit
                composerImpl.p(false)
                com.facebook.imagepipeline.nativecode.b_2.l(
                    null,
                    "delete_account_warning_modal",
                    onDelete,
                    AccountScreenComposables.deleteButtonLabel,
                    composer,
                    25008,
                )
                // The first p(true) closes the buttons column and the second closes the content
                // column, in reverse order of opening.
                composerImpl.p(true)
                composerImpl.p(true)
            }

            else -> {
                if ((changed and 3) == 2) {
                    val skipping = composer as V.r_2
                    if (skipping.x()) {
                        skipping.L()
                        return
                    }
                }
                // The content is a new kind 0 DeleteAccountWarningContent passed through d0.c_2.c,
                // so the wrapped body is exactly the first branch's layout.
                Q0_2.a(
                    null,
                    I.f_2.b(16),
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    d0.c_2.c(-768719377, DeleteAccountWarningContent(viewModel, 0), composer),
                    composer,
                    12582912,
                    125,
                )
            }
        }
    }
}

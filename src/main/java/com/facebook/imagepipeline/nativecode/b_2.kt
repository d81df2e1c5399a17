package com.facebook.imagepipeline.nativecode

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.buttons.ButtonType
import app.ui.buttons.trackedClickable

/** The app's button (merged static holder under this name). */
object b_2 {
    /** A button showing content; a tap is tracked under identifier, then calls onClick. */
    @Composable
    fun l(
        modifier: Modifier?,
        type: ButtonType,
        identifier: String,
        onClick: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        Box(
            modifier = (modifier ?: Modifier).trackedClickable(true, identifier, identifier, onClick),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

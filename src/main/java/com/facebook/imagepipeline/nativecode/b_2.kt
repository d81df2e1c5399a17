package com.facebook.imagepipeline.nativecode

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model2.Experience
import app.ui.buttons.ButtonType
import app.ui.buttons.trackedClickable

/** The app's button and the experience's analytics id (merged static holder under this name). */
object b_2 {
    /** [Experience.G] as the static call of its file. */
    fun G(experience: Experience): String = experience.G()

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

package com.launchdarkly.sdk.android

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model2.Experience
import app.ui.buttons.trackedClickable
import app.repository.ExperienceRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The build merged several static helpers into this holder (it is no LaunchDarkly API). f0: one
 * experience by id from the catalogue; h: the app's tracked button.
 */
object G_2 {
    @JvmStatic
    fun f0(source: ExperienceRepositoryImpl, id: Long): Flow<Experience?> = source.experienceFlow(id)

    /**
     * The app's tracked button: [content] centred in [modifier]; a tap is tracked under
     * [trackingKey], then runs [onClick]. Callers pass the decompiled call's defaulted slots
     * ([source] null, [defaulted] false, [defaultedToo] null): the tap is named by its key.
     */
    @Composable
    @JvmStatic
    fun h(
        modifier: Modifier?,
        trackingKey: String,
        onClick: () -> Unit,
        source: String?,
        @Suppress("UNUSED_PARAMETER") defaulted: Boolean,
        @Suppress("UNUSED_PARAMETER") defaultedToo: Any?,
        content: @Composable BoxScope.() -> Unit,
    ) {
        Box(
            (modifier ?: Modifier).trackedClickable(true, source ?: trackingKey, trackingKey, onClick),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}

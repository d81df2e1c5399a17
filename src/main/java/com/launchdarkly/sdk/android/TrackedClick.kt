package com.launchdarkly.sdk.android

import androidx.compose.ui.Modifier
import app.ui.buttons.trackedClickable

/**
 * The app's tracked click (merged static under this name; no LaunchDarkly API): a tap is tracked
 * under [key], then runs [onClick]; [source] names where the tap came from.
 */
fun Modifier.p0(key: String, source: String?, enabled: Boolean, onClick: () -> Unit): Modifier =
    trackedClickable(enabled, source ?: key, key, onClick)

/*
 * Turns each app action into a Firebase Analytics event with a flat parameter bundle built by
 * sendEvent, which every tracking method here funnels into. A few calls also set state that later
 * events and crash reports carry: trackScreenView puts the screen into a Crashlytics custom key,
 * onUserUpdatedToPro sets the license user property, and clearUser resets the user id and that
 * property. init turns collection on for both services. The class keeps no fields of its own
 * besides the two clients, so its methods can be called in any order.
 */
package telemetry

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/**
 * The app's analytics: screen views, button clicks, player and playback events and measurements
 * go to Firebase Analytics; the current screen and the user go to Crashlytics as crash context.
 * Callers know it by several names (TelemetryRepository, app.telemetry.Telemetry, ...).
 */
class Telemetry(
    private val analytics: FirebaseAnalytics = Firebase.analytics,
    private val crashlytics: FirebaseCrashlytics = Firebase.crashlytics,
) {
    /**
     * Switches collection on for both services; no other method here calls it, so whoever owns the
     * instance has to.
     */
    fun init() {
        analytics.setAnalyticsCollectionEnabled(true)
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /** Sends an event with the given parameters; values other than numbers and booleans go as text. */
    fun sendEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        val bundle = Bundle()
        // Null values are dropped, so an optional parameter such as screen_info is simply absent.
        // Int widens to Long and Float to Double, so "duration" to 90 arrives as the long 90;
        // anything else is sent as its toString text.
        params.forEach { (key, value) ->
            when (value) {
                null -> {}
                is Long -> bundle.putLong(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        analytics.logEvent(name, bundle)
    }

    /**
     * The Crashlytics key is set before the event and stays until the next screen view replaces
     * it.
     */
    fun trackScreenView(screenName: String, screenInfo: String?) {
        crashlytics.setCustomKey("screen", screenName)
        sendEvent("screen_view", mapOf("screen_name" to screenName, "screen_info" to screenInfo))
    }

    fun setScreen(screenName: String) = trackScreenView(screenName, null)

    /**
     * Sends one parameter named by the measurement's key, typed by sendEvent from the value's
     * runtime type.
     */
    fun logMeasurement(event: MeasurementEvent) = sendEvent("app_measurement", mapOf(event.key to event.value))

    fun logButtonClick(buttonIdentifier: String, playbackToken: String?) =
        sendEvent("app_button_click", mapOf("button" to buttonIdentifier, "playback_token" to playbackToken))

    fun logViewSwitch(view: String, tab: String) = sendEvent("app_view_switch", mapOf("view" to view, "tab" to tab))

    /**
     * Uses the app_view_switch event name, as logViewSwitch does, but sends no tab, so the two
     * differ only by that parameter.
     */
    fun logViewMode(view: String) = sendEvent("app_view_switch", mapOf("view" to view))

    fun trackEvent(name: String, value: String) = sendEvent(name, mapOf("value" to value))

    fun recordEvent(name: String) = sendEvent(name)

    fun trackPlayerView(analyticsId: String?) = sendEvent("app_player_view", mapOf("analytics_id" to analyticsId))

    fun trackGroupSelected(group: String, analyticsId: String?) =
        sendEvent("app_group_selected", mapOf("group" to group, "analytics_id" to analyticsId))

    fun logGroup(analyticsId: String, group: String) =
        sendEvent("app_group_requested", mapOf("analytics_id" to analyticsId, "group" to group))

    fun logAllGroups(analyticsId: String) = sendEvent("app_all_groups_requested", mapOf("analytics_id" to analyticsId))

    fun logSection(analyticsId: String, section: String) =
        sendEvent("app_section_requested", mapOf("analytics_id" to analyticsId, "section" to section))

    /** The listener asked for more of this group. */
    fun logGroupFeedback(analyticsId: String, group: String) =
        sendEvent("app_group_feedback", mapOf("analytics_id" to analyticsId, "group" to group))

    /** The listener asked for this section to go on longer. */
    fun logSectionFeedback(analyticsId: String, section: String) =
        sendEvent("app_section_feedback", mapOf("analytics_id" to analyticsId, "section" to section))

    fun trackExperienceLaunched(analyticsId: String?) =
        sendEvent("app_experience_launched", mapOf("analytics_id" to analyticsId))

    fun onExperiencePlayed(analyticsId: String?) = sendEvent("app_experience_played", mapOf("analytics_id" to analyticsId))

    /**
     * Duration is an Int, so it goes out as a long number, not as text.
     */
    fun trackRecordingStopped(analyticsId: String, durationSeconds: Int) =
        sendEvent("app_recording_stopped", mapOf("analytics_id" to analyticsId, "duration" to durationSeconds))

    fun trackFreeLicenseRevoked() = sendEvent("app_free_license_revoked")

    fun trackOfflineLimitReached() = sendEvent("app_offline_limit_reached")

    /**
     * The user property is set before the event, so this event and later ones carry license pro.
     */
    fun onUserUpdatedToPro(licenseId: String) {
        analytics.setUserProperty("license", "pro")
        sendEvent("app_user_updated_to_pro", mapOf("license_id" to licenseId))
    }

    fun logWorkManagerNotification() = sendEvent("app_work_manager_scheduled")

    /** A deep link opened the experience or artist with this analytics id. */
    fun analyticsIdentifier(analyticsId: String?) = sendEvent("app_deep_link", mapOf("analytics_id" to analyticsId))

    /** The full deep link and the campaign parameters found in it. */
    fun analyticsParams(url: String, params: List<ScreenViewEvent>) =
        sendEvent("app_deep_link_params", params.associate { it.key to it.value } + ("url" to url))

    /**
     * Undoes the sign-in on both services: Analytics is given a null id and a null license
     * property, while Crashlytics is given an empty id.
     */
    fun clearUser() {
        analytics.setUserId(null)
        analytics.setUserProperty("license", null)
        crashlytics.setUserId("")
    }
}

/**
 * The same class under a second name; anything that asks for TelemetryRepository gets Telemetry
 * itself.
 */
typealias TelemetryRepository = Telemetry

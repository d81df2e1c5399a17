/*
 * Backs the profile screen with Compose form state, dialog and event flows, and read-only state
 * flows built from the feature monitor and the notifications preference. Screen callbacks do one
 * of three things: set events to a ProfileEvent for the screen to act on, write the notifications
 * preference, or build a ProfileRequest from the current form values and send it on
 * viewModelScope. refresh and clearDialog share refreshJob, so a new export or a dismissed dialog
 * cancels the export that is still running. sendFeedbackReport clears the form only after its send
 * call returns.
 */
package fm.aimi.android.presentation.profile

import ae.LogExporter
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dg.UserProfile
import fm.aimi.data.api.dto.RequestData
import j8.SharingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pf.DialogState
import pf.ProfileEvent
import pf.ProfileViewModel
import q3.FlowMapper
import rg.FeedbackCallback
import se.FeatureProviderMonitor
import se.FeatureProviderMonitorImpl
import ue.RequestSender
import vf.ZendeskApi
import xf.ContactDetails
import xf.CustomField
import xf.ProfileRequest
import xf.UserDetails
import ze.AimiPreferences
import ze.NotificationsPreference
import ze.PreferenceStore

/**
 * Construction throws ClassCastException unless featureProviderMonitor is a
 * FeatureProviderMonitorImpl and aimiPreferences is a PreferenceStore, because the property
 * initializers below cast both.
 */
class DefaultProfileViewModel(
    private val requestSender: RequestSender,
    private val logExporter: LogExporter,
    private val aimiPreferences: AimiPreferences,
    private val zendeskApi: ZendeskApi,
    featureEnabled: Boolean,
    featureProviderMonitor: FeatureProviderMonitor,
) : ViewModel(), ProfileViewModel {
    /**
     * The four counters become custom field values in buildRequest, and reset puts them back to 0.
     */
    override val primaryCount = mutableStateOf(0)
    override val secondaryCount = mutableStateOf(0)
    override val tertiaryCount = mutableStateOf(0)
    override val quaternaryCount = mutableStateOf(0)
    override val nameInput = mutableStateOf("")
    /**
     * -1 means nothing is selected, and reset restores this value.
     */
    override val selectedIndex = mutableStateOf(-1)
    override val emailInput = mutableStateOf("")
    override val expanded = mutableStateOf(false)

    override val dialogState: MutableStateFlow<DialogState> =
        MutableStateFlow(DialogState.None)

    override val featureEnabled: MutableStateFlow<Boolean> =
        MutableStateFlow(featureEnabled)

    /**
     * Holds false until the mapped upstream emits its first value.
     */
    override val userProfile =
        FlowMapper((featureProviderMonitor as FeatureProviderMonitorImpl).userFlow, 16)
            .stateIn(viewModelScope, SharingConfig.policy(), false)

    /**
     * Holds false until the preference read emits, so toggleNotifications sees false before that.
     */
    override val notificationsEnabledState =
        (aimiPreferences as PreferenceStore).read(NotificationsPreference)
            .stateIn(
                viewModelScope,
                SharingConfig.policy(),
                false
            )

    /**
     * Null until the first status arrives, and buildRequest then sends "unknown" for both user
     * details.
     */
    override val currentFeature: StateFlow<UserProfile?> =
        (featureProviderMonitor as FeatureProviderMonitorImpl).featureStatusFlow()
            .stateIn(viewModelScope, SharingConfig.policy(), null)

    /**
     * A StateFlow drops a value equal to the current one, so handlers reset this to None and the
     * same event can fire again.
     */
    override val events: MutableStateFlow<ProfileEvent> = MutableStateFlow(ProfileEvent.None)

    private var refreshJob: Job? = null

    override fun clearDialog() {
        // Stops any log export still running from refresh.
        refreshJob?.cancel()
        dialogState.value = DialogState.None
    }

    override fun toggleNotifications() {
        // Flips the cached value rather than a fresh read. If the preference has not emitted yet,
        // false flips to true and true is written.
        val enabled = !notificationsEnabledState.value
        (aimiPreferences as PreferenceStore).write(NotificationsPreference, enabled)
    }

    override fun submitFeedback(callback: FeedbackCallback) {
        // Clears any pending event before the request is sent.
        events.value = ProfileEvent.None
        // Built before the launch, so the request captures the form values at the moment of the
        // call.
        val profileRequest = buildRequest(false)
        viewModelScope.launch {
            zendeskApi.sendFeedbackReport(profileRequest)
        }
        // Runs independently of the coroutine above, and only this call's outcome reaches the
        // callback.
        requestSender.send(
            onSuccess = { callback.onSuccess(it) },
            onFailure = { callback.onError(it) }
        )
    }

    override fun submitDeletion(callback: () -> Unit) {
        // The callback runs on both success and failure, so the caller cannot tell which outcome
        // occurred.
        requestSender.send(
            onSuccess = { callback() },
            onFailure = { callback() }
        )
    }

    override fun refresh() {
        // Cancels the previous export first, so refreshJob tracks at most one running export.
        refreshJob?.cancel()
        // Runs the export on the IO dispatcher, off the main thread.
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            logExporter.export()
        }
    }

    override fun onHelpClicked() {
        events.value = ProfileEvent.Support
    }

    override fun onRateApp() {
        events.value = ProfileEvent.RateApp
    }

    override fun onDismiss() {
        events.value = ProfileEvent.None
    }

    override fun onCancel() {
        events.value = ProfileEvent.None
    }

    override fun onBackPressed() {
        events.value = ProfileEvent.None
    }

    override fun onPrivacyClicked() {
        events.value = ProfileEvent.Privacy
    }

    override fun sendFeedbackReport() {
        // The event is set before the send starts, not after the send completes.
        events.value = ProfileEvent.FeedbackSent

        val profileRequest = buildRequest(false)
        viewModelScope.launch {
            zendeskApi.sendFeedbackReport(profileRequest)
            // Runs only after the send call returns without throwing, so a failed send leaves the
            // form filled.
            reset()
        }
    }

    private fun buildRequest(isDeletion: Boolean): ProfileRequest {
        // The field ids are fixed constants, and each value is read from the form when the request
        // is built.
        val customFields = listOf(
            CustomField(id = 19081094645787L, value = primaryCount.value),
            CustomField(id = 19102790350491L, value = secondaryCount.value),
            CustomField(id = 19102832404891L, value = tertiaryCount.value),
            CustomField(id = 19102821656091L, value = quaternaryCount.value),
            CustomField(id = 19102887367451L, value = nameInput.value))

        // If no status has arrived yet, both customerName and customerId fall back to "unknown".
        val userDetails = UserDetails(
            customerName = currentFeature.value?.customerName ?: "unknown",
            customerId = currentFeature.value?.userId ?: "unknown")

        val contactDetails = ContactDetails(
            contactName = emailInput.value)

        val requestData = RequestData(
            requestName = if (isDeletion) "Delete Account Request (Android)" else "Feedback Request (Android)",
            customFields = customFields,
            userDetails = userDetails,
            contactDetails = contactDetails)
        return ProfileRequest(requestData)
    }

    // Clears the feedback form inputs.
    private fun reset() {
        primaryCount.value = 0
        secondaryCount.value = 0
        tertiaryCount.value = 0
        quaternaryCount.value = 0
        // The -1 matches the initial "nothing selected" value declared above.
        selectedIndex.value = -1
        nameInput.value = ""
        emailInput.value = ""
    }

}

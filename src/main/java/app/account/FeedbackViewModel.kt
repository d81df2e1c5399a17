/*
 * Holds the account screen's feedback form, its dialogs and its log export. The UI writes the form
 * answers into Compose state through the setters. buildFeedbackRequest copies those answers into a
 * FeedbackRequest, and resetForm clears them afterwards. Screen signals go out through
 * actionEvents, and the export's progress goes out through uiEvents. Settings and account data
 * arrive as StateFlows made with stateIn on viewModelScope, so they end with the view model. All
 * but licenseState collect upstream only while subscribed. Export work runs in logJob, which both
 * startLogExport and cancelLogExport cancel first.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license.LicenseManager2
import app.model2.AimiUser
import app.logs.LogExporter
import app.preferences.AimiPreferences
import app.preferences.AimiPreferencesImpl
import app.preferences.StorageControlSetting
import app.sync.CleanerLike
import auth.FeatureFlowMapper
import auth.FeatureProviderMonitor
import auth.FeatureProviderMonitorImpl
import com.launchdarkly.sdk.android.E_2
import fm.aimi.data.api.dto.Comment
import fm.aimi.data.api.dto.CustomField
import fm.aimi.data.api.dto.FeedbackRequest
import fm.aimi.data.api.dto.RequestData
import fm.aimi.data.api.dto.Requester
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The ResultCallback getters hand out these very state objects, so a write made through any of
 * them changes the form itself.
 */
class FeedbackViewModel(
    val logExporter: LogExporter,
    val aimiPreferences: AimiPreferences,
    z: Boolean,
    val licenseManager: LicenseManager2,
    private val cleaner: Provider<CleanerLike>,
    featureProviderMonitor: FeatureProviderMonitor
) : ViewModel(), ResultCallback {
    /**
     * Null until the first startLogExport. After that it keeps the last launched job, even once
     * that job has finished.
     */
    var logJob: Job? = null

    private val easeOfUse = mutableIntStateOf(0)
    private val enjoyingMusic = mutableIntStateOf(0)
    private val responsiveness = mutableIntStateOf(0)
    private val expectation = mutableIntStateOf(0)
    private val referralSource = mutableStateOf("")
    /**
     * -1 means no reason is chosen, and resetForm puts it back to -1.
     */
    private val typeIndex = mutableIntStateOf(-1)
    private val comment = mutableStateOf("")
    private val confirmed = mutableStateOf(false)

    /**
     * Eagerly starts collecting at construction, so the license lookup runs at once. Readers see
     * "" until LicenseStateCollector emits.
     */
    private val licenseState = flow(LicenseStateCollector(this)).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ""
    )
    /**
     * The three FeatureFlowMapper flows read the same featureState and differ only by the number
     * passed in. With no subscriber, .value keeps the last value seen, or the initial one.
     */
    private val diagnosticsEnabled = FeatureFlowMapper(
        (featureProviderMonitor as FeatureProviderMonitorImpl).featureState,
        7
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ""
    )
    private val providerFeatureState = FeatureFlowMapper(
        (featureProviderMonitor as FeatureProviderMonitorImpl).featureState,
        8
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )
    /**
     * LogExportIdle at rest, LogExportInProgress while LogExportTask runs, then LogExportReady
     * carrying the archive's Uri.
     */
    private val uiEvents = MutableStateFlow<Any>(LogExportIdle)

    init {
        // The created flow is not kept anywhere.
        MutableStateFlow(z)
    }

    private val providerStatus = FeatureFlowMapper(
        (featureProviderMonitor as FeatureProviderMonitorImpl).featureState,
        9
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        false
    )
    /**
     * Mirrors the stored diagnostics setting, and stays false until the preferences flow emits.
     */
    private val featureEnabledState = (aimiPreferences as AimiPreferencesImpl).observe(
        StorageControlSetting.diagnostics
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        false
    )
    /**
     * Stays null until observeUser emits. Until then, buildFeedbackRequest fills both requester
     * fields with "unknown".
     */
    private val accountStatus = (featureProviderMonitor as FeatureProviderMonitorImpl).featureProvider.observeUser().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )
    /**
     * MutableStateFlow skips a value equal to the current one. So setting FeedbackNavigation while
     * it is already current reaches no collector.
     */
    private val actionEvents = MutableStateFlow<Any>(FeedbackNavigation)

    override fun getLicenseState() = licenseState

    override fun dismissRequest() {
        actionEvents.value = DismissRequest
    }

    /**
     * also runs after the request is built, so the returned request keeps the answers that
     * resetForm then clears.
     */
    override fun submitFeedbackRequest(): FeedbackRequest {
        actionEvents.value = FeedbackSent
        return buildFeedbackRequest(false).also {
            resetForm()
        }
    }

    override fun getDiagnosticsEnabled() = diagnosticsEnabled

    override fun requestFeedbackNavigation() {
        actionEvents.value = FeedbackNavigation
    }

    override fun getComment() = comment

    override fun getReferralSource() = referralSource

    /**
     * The request differs from submitFeedbackRequest's only in its subject. actionEvents gets
     * FeedbackNavigation instead of FeedbackSent.
     */
    override fun submitDeleteAccountRequest(): FeedbackRequest {
        actionEvents.value = FeedbackNavigation
        return buildFeedbackRequest(true).also {
            resetForm()
        }
    }

    override fun getEnjoyingMusic() = enjoyingMusic

    override fun getTypeIndex() = typeIndex

    /**
     * Ratings are copied as plain Ints and the referral source as its text. For example, ratings
     * 4, 5, 3, 0 with no referral give ease_of_use=4 through expectation=0, and
     * referral_source="".
     */
    fun buildFeedbackRequest(isDeleteAccount: Boolean): FeedbackRequest {
        val fieldList = listOf(
            CustomField("ease_of_use", easeOfUse.intValue),
            CustomField("enjoying_music", enjoyingMusic.intValue),
            CustomField("responsiveness", responsiveness.intValue),
            CustomField("expectation", expectation.intValue),
            CustomField("referral_source", referralSource.value)
        )

        val user = accountStatus.value
        val requester = Requester(
            email = user?.email ?: "unknown",
            name = accountStatus.value?.name ?: "unknown"
        )

        return FeedbackRequest(
            request = RequestData(
                subject = if (isDeleteAccount) {
                    "Delete Account Request (Android)"
                } else {
                    "Feedback Request (Android)"
                },
                customFields = fieldList,
                requester = requester,
                comment = Comment(
                    body = comment.value
                )
            )
        )
    }

    /**
     * Clears the answers only. confirmed, isSubmitting and dialog keep their values.
     */
    fun resetForm() {
        easeOfUse.intValue = 0
        enjoyingMusic.intValue = 0
        responsiveness.intValue = 0
        expectation.intValue = 0
        typeIndex.intValue = -1
        referralSource.value = ""
        comment.value = ""
    }

    override fun cancelLogExport() {
        logJob?.cancel(null)
        uiEvents.value = LogExportIdle
    }

    /**
     * Cancelling the old job first leaves at most one export running. A cancelled task that has
     * not yet posted its result posts none, because of its ensureActive check.
     */
    override fun startLogExport() {
        logJob?.cancel(null)
        logJob = viewModelScope.launch(Dispatchers.IO, block = LogExportTask(this))
    }

    override fun getFeatureEnabled() = featureEnabledState

    /**
     * Sets DismissFeedback and also closes any open dialog.
     */
    override fun dismissFeedback() {
        actionEvents.value = DismissFeedback
        closeDialog()
    }

    override fun getEaseOfUse() = easeOfUse

    override fun requestDialogClose() {
        actionEvents.value = FeedbackNavigation
    }

    override fun getUiEvents() = uiEvents

    override fun getActionEvents() = actionEvents

    override fun getExpectation() = expectation

    /**
     * Writes the opposite of the value featureEnabledState holds, which follows the stored setting
     * only while the flow is collected. setEnabled writes a given value instead.
     */
    override fun toggleDiagnostics() {
        val newValue = !featureEnabledState.value
        (aimiPreferences as AimiPreferencesImpl).write(
            setting = StorageControlSetting.diagnostics,
            value = newValue
        )
    }

    override fun requestConfirmation() {
        actionEvents.value = ConfirmationRequest
    }

    override fun getResponsiveness() = responsiveness

    override fun requestNavigateBack() {
        actionEvents.value = FeedbackNavigation
    }

    override fun getProviderFeatureState() = providerFeatureState

    override fun getAccountStatus() = accountStatus

    override fun getProviderStatus() = providerStatus

    override fun getDeleteConfirmed() = confirmed

    /** The feedback form's four ratings, in the order the form shows them. */
    val firstCategoryRating get() = easeOfUse
    val secondCategoryRating get() = enjoyingMusic
    val thirdCategoryRating get() = responsiveness
    val fourthCategoryRating get() = expectation

    /** The chosen reason's position in the form's list; -1 when none is chosen. */
    val selectedReasonIndex get() = typeIndex

    /** True while the form is being sent. */
    val isSubmitting = mutableStateOf(false)

    /**
     * Takes the state to change, so one handler serves all four ratings, for example
     * onRatingChanged(firstCategoryRating, 4).
     */
    fun onRatingChanged(rating: MutableIntState, value: Int) {
        rating.intValue = value
    }

    fun selectReason(index: Int) {
        typeIndex.intValue = index
    }

    fun onCommentChanged(text: String) {
        comment.value = text
    }

    /** Sends the form to support as an e-mail, then clears it. */
    fun sendFeedback(context: Context) {
        isSubmitting.value = true
        // submitFeedbackRequest is evaluated as an argument, so the event, the built request and
        // the reset all happen before the e-mail call. isSubmitting is true only while that call
        // runs.
        FeedbackContent.sendFeedbackEmail(context, context, submitFeedbackRequest())
        isSubmitting.value = false
        dialog.value = SnackbarNotice
    }

    /** Sends the request to delete the account to support as an e-mail. */
    fun deleteAccount(context: Context, onResult: (Boolean) -> Unit) {
        // The form is already reset when sending starts. If the send throws, both closeDialog and
        // onResult are skipped.
        FeedbackContent.sendFeedbackEmail(context, context, submitDeleteAccountRequest())
        closeDialog()
        onResult(true)
    }

    /** The account screen's pieces of state, as the screen reads them. */
    fun getUser(): StateFlow<AimiUser?> = accountStatus
    fun getDeviceId(): StateFlow<Any?> = licenseState
    fun getManageAccountUrl(): StateFlow<Any?> = diagnosticsEnabled
    fun getLegalState(): StateFlow<Any?> = providerFeatureState
    fun getDiagnosticsShown(): StateFlow<Any?> = providerStatus
    fun getLogExportState(): StateFlow<Any> = uiEvents

    /** The dialog the account screen shows; [NoDialog] when none. */
    private val dialog = MutableStateFlow<AccountDialog>(NoDialog)
    fun getDialogState(): StateFlow<AccountDialog> = dialog
    fun showDialog(which: AccountDialog) {
        dialog.value = which
    }
    /**
     * dismissFeedback, deleteAccount, sendFeedback's snackbar path and onSnackbarShown all end up
     * here.
     */
    fun closeDialog() {
        dialog.value = NoDialog
    }
    fun onSnackbarShown() = closeDialog()

    /**
     * Signs the user out through the cache cleaner: the sign-in service's logout page ends the
     * session in the browser, then what the app keeps of the user is wiped, and [onSignedOut] runs.
     */
    fun logout(onSignedOut: () -> Unit) {
        // Runs on viewModelScope, so clearing the view model cancels it. onSignedOut runs only
        // when clearCaches returns without throwing.
        viewModelScope.launch {
            runCatching { cleaner.get().clearCaches() }.onSuccess { onSignedOut() }.onFailure { error -> E_2.A(error) }
        }
    }

    /** Sets the diagnostics switch to [enabled]. */
    fun setEnabled(enabled: Boolean) {
        (aimiPreferences as AimiPreferencesImpl).write(StorageControlSetting.diagnostics, enabled)
    }

    /** The shared log archive was handed to the e-mail app: the export is back at rest. */
    fun onLogExportHandled() {
        uiEvents.value = LogExportIdle
    }
}

/*
 * Declares the view model's contract with its screens in three groups. Read-only StateFlows carry
 * account, provider and diagnostics state, mutable Compose states hold the form's fields, and
 * request methods act on the screen's behalf. Screens collect the flows and bind the fields, then
 * call the requests.
 */
package app.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.model2.AimiUser
import fm.aimi.data.api.dto.FeedbackRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the account and feedback screens read and call on their view model: the feedback form's
 * fields, the dialogs and requests, the log export and the account's state.
 */
interface ResultCallback {
    fun getLicenseState(): StateFlow<Any?>
    fun getDiagnosticsEnabled(): StateFlow<Any?>
    fun getProviderFeatureState(): StateFlow<Any?>
    fun getProviderStatus(): StateFlow<Any?>
    fun getFeatureEnabled(): StateFlow<Boolean>
    fun getAccountStatus(): StateFlow<AimiUser?>
    /**
     * Both event flows are exposed as MutableStateFlow, so a screen can write to them as well as
     * collect them.
     */
    fun getUiEvents(): MutableStateFlow<Any>
    fun getActionEvents(): MutableStateFlow<Any>

    /**
     * The ratings are MutableIntState, so Compose reads and sets them as state without boxing each
     * value.
     */
    fun getEaseOfUse(): MutableIntState
    fun getEnjoyingMusic(): MutableIntState
    fun getResponsiveness(): MutableIntState
    fun getExpectation(): MutableIntState
    fun getTypeIndex(): MutableIntState
    fun getReferralSource(): MutableState<String>
    fun getComment(): MutableState<String>
    fun getDeleteConfirmed(): MutableState<Boolean>

    fun submitFeedbackRequest(): FeedbackRequest
    fun submitDeleteAccountRequest(): FeedbackRequest
    fun dismissRequest()
    fun requestFeedbackNavigation()
    fun dismissFeedback()
    fun requestDialogClose()
    fun requestConfirmation()
    fun requestNavigateBack()
    fun cancelLogExport()
    fun startLogExport()
    fun toggleDiagnostics()
}

package app.sync

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.SubmitException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The review form: the text written, sent to the backend through [syncManager] (which then syncs
 * the catalogue). A refused submit is an error the form offers to retry; any other failure (the
 * sync after it) is fatal to the form. Setting [retry] submits again.
 */
class ReviewViewModel(private val syncManager: SyncManager) : ViewModel() {
    val message = mutableStateOf("")

    val exception = mutableStateOf<Throwable?>(null)

    val error: State<Boolean> = derivedStateOf { exception.value != null }

    val errorFatal: State<Boolean> = derivedStateOf { exception.value.let { it != null && it !is SubmitException } }

    val retry = mutableStateOf(false)

    init {
        viewModelScope.launch { syncManager.error.collect { exception.value = it } }
        viewModelScope.launch {
            snapshotFlow { retry.value }.filter { it }.collect {
                retry.value = false
                submit()
            }
        }
    }

    fun onMessageChanged(text: String) {
        message.value = text
    }

    fun submit() {
        syncManager.error.value = null
        syncManager.submit(message.value)
    }
}

/*
 * Copies the pager's current page into the model's selected index each time it changes, and keeps
 * suspending until its coroutine is cancelled.
 */
package app.experience3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class ExperienceCollectCoroutine(
    private val state: PagerState,
    private val collector: ExperienceScreenModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { state.currentPage }
            .collect { page -> collector.selectedIndex.value = page }
    }
}

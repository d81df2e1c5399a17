/*
 * Animates the pager to the given page, suspending until the scroll ends or the coroutine is
 * cancelled.
 */
package app.experience3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ExperienceLoadCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}

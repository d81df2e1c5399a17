package fm.aimi.android.app.media

import app.model2.Experience
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

/**
 * The current experience each time it changes to another one (by id); a re-emission of the same
 * experience with other details is no change. [kind] is the selector the build's merged lambda
 * carried (5: experience changes), the only kind there is. The app hands in its current-experience
 * state, which holds null until an experience is loaded: no experience is no change.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun Flow<Experience>.containsExperienceChanges(kind: Int): Flow<Experience> =
    (this as Flow<Experience?>).filterNotNull().distinctUntilChangedBy { it.id }

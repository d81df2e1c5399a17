package fm.aimi.android.app.media

import app.model2.Experience
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * The current experience each time it changes to another one (by id); a re-emission of the same
 * experience with other details is no change. [kind] is the selector the build's merged lambda
 * carried (5: experience changes), the only kind there is.
 */
@Suppress("UNUSED_PARAMETER")
fun Flow<Experience>.containsExperienceChanges(kind: Int): Flow<Experience> = distinctUntilChangedBy { it.id }

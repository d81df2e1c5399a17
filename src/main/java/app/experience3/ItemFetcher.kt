package app.experience3

import app.experience.ItemData

/**
 * Fetches the experiences from [repository] and hands the result to [callback]
 * when there is one.
 */
class ItemFetcher(
    private val repository: ExperienceViewModel,
    private val callback: (ItemData) -> Unit,
) {
    suspend operator fun invoke() {
        val data = repository.fetchExperiences()
        // A null result skips the callback, and the miss is not reported.
        if (data != null) callback(data)
    }
}

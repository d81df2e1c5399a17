/*
 * Works as a cold flow that looks up the requested experience's artist by name on each collection
 * and emits at most one artist.
 */
package app.experience4

import app.model2.Artist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

                                                                                                                           class ExperienceCollector(private val viewModel: ExperienceViewModel,
                                                   private val request: app.model2.Experience) : Flow<Artist> {
    override suspend fun collect(collector: FlowCollector<Artist>) {
        // When the lookup returns null, nothing is emitted and the flow completes empty.
        viewModel.artistRepository.findArtist(request.artistName)
          ?.also { collector.emit(it) }
    }
}

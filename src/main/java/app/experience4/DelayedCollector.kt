/*
 * Acts as a flow collector that discards each incoming value and emits the experience repository's
 * progress for a fixed delay downstream instead.
 */
package app.experience4

import app.progress.resolveProgress
import kotlinx.coroutines.flow.FlowCollector

                                                                                                                                                                                                       class DelayedCollector constructor(private val downstream: FlowCollector<Any?>,
                                                                                  private val viewModel: ExperienceViewModel,
                                                                                  private val delayMillis: Long) : FlowCollector<Any?> {
/**
 * The incoming value is never read; each emission only triggers resolveProgress(delayMillis), so
 * the downstream sees one progress result per upstream value.
 */
override suspend fun emit(value: Any?) =
  viewModel.experienceRepository.resolveProgress(delayMillis)
      .let { progress -> downstream.emit(progress) }
}

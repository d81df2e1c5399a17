/*
 * Runs one of thirteen fixed jobs, chosen by kind, against a single target that is cast to the
 * type that job needs; any other kind treats target as an Iterable. Results vary by branch: Unit
 * for side effects, or a Boolean, stream, list, iterator or flow result. A target of the wrong
 * type fails with ClassCastException at the cast.
 */
package app.settings

import android.app.Application
import app.download.ExperienceEntry
import app.content.ContentState
import app.experience3.ExperienceViewModel
import app.flow.MappedFlow
import app.loading.ReleaseTask
import app.loading.SharedResourceHolder
import app.logging.LogDirectoryProvider
import app.player.PlayerController
import app.player.SectionCombiner
import app.routing.Destination
import app.routing.Navigator
import app.viewmodels.ExperienceLoader
import fm.aimi.data.amos.models.AmosPlayerSectionMatrixMessage
import fm.aimi.data.amos.models.AmosRMSLogMessage
import fm.aimi.data.amos.models.AmosSystemSlidersResultMessage
import java.nio.file.Files

/** A no-argument action; [kind] selects what is done with [target]. */
class DispatchingAction(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val item = target as ButtonSettingItemModel
                item.onTapped.invoke()
                Unit
            }

            1 -> {
                val entry = target as ExperienceEntry
                val unloadedTime = entry.unloadedTime
                // True only when an unload time exists and is strictly later than loadedTime;
                // equal times give false.
                unloadedTime != null && unloadedTime.isAfter(entry.loadedTime)
            }

            2 -> {
                (target as F.e_2).j()
            }

            3 -> {
                target
            }

            4 -> {
                val viewModel = target as ExperienceViewModel
                val experience = viewModel.experienceState
                // The mapped experience flow and ExperienceLoader go to gb.u_2.z, and that result
                // is paired with the section matrix message flow through gb.e0_2 and
                // SectionCombiner.
                val latest = gb.u_2.z(MappedFlow(experience, 5), ExperienceLoader(1, null, viewModel))
                val messages = viewModel.amosClient.observe(AmosPlayerSectionMatrixMessage::class)
                val sectionMessages = MappedFlow(messages, 5)
                val combiner = SectionCombiner(3, null, 2)
                gb.u_2.v(
                    gb.e0_2(latest, sectionMessages, combiner),
                    androidx.lifecycle.M_2.j(viewModel),
                    gb.s0_2.a(),
                    0
                )
            }

            5 -> {
                AmosRMSLogMessage.toRmsValueList(target as AmosRMSLogMessage)
            }

            6 -> {
                AmosSystemSlidersResultMessage.computeSliders(target as AmosSystemSlidersResultMessage)
            }

            7 -> {
                val holder = target as SharedResourceHolder
                // The release that brings the count from one to zero schedules ReleaseTask. Extra
                // releases leave the count at 0 so it cannot go negative.
                if (holder.refCount.getAndUpdate { if (it > 0L) it - 1L else 0L } == 1L) {
                    db.D_2.z(
                        db.D_2.b(holder.context),
                        null,
                        null,
                        ReleaseTask(holder, null),
                        3
                    )
                }
                Unit
            }

            // The asset stream is returned still open; nothing here closes it.
            8 -> {
                (target as Application).assets
                    .open("amos-client-cache.zip")
            }

            9 -> {
                val controller = target as PlayerController
                // The cast fails if the value held by navigatorState is not a Navigator.
                val navigator = (controller.navigatorState.v as gb.C0).value as Navigator
                navigator.navigate(Destination.SETTINGS, false, false)
            }

            10 -> {
                (target as ContentState).items
            }

            11 -> {
                val provider = target as LogDirectoryProvider
                // runCatching turns any throwable into a failed result, including the
                // NullPointerException from !! when getExternalFilesDir returns null.
                val result = runCatching {
                    val externalFilesDir = provider.context.getExternalFilesDir(null)!!
                    val logsDir = externalFilesDir.resolve("logs")
                    // createDirectories also creates missing parents and succeeds if logs already
                    // exists as a directory.
                    Files.createDirectories(logsDir.toPath())
                    logsDir
                }
                val cause = result.exceptionOrNull()
                if (cause != null) {
                    T5.b_2.w().recordException(cause)
                }
                // Returns the logs directory, or null after the failure has been passed to
                // recordException.
                result.getOrNull()
            }

            // Kind 12 needs an array; every other unmatched kind needs an Iterable.
            12 -> (target as Array<*>).iterator()
            else -> {
                (target as Iterable<*>).iterator()
            }
        }
    }
}

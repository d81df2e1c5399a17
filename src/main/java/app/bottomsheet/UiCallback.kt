/*
 * Bundles unrelated one-argument UI callbacks into one class: kind picks the branch, target is
 * cast to what that branch needs, and p1 carries the call's argument. Some branches return Unit
 * after a side effect such as navigation, placement, semantics or a state write; others return a
 * String label or rendering.
 */
package app.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.account.AccountViewModel
import app.experience.search.ExperienceSearchViewModel
import app.experience2.PlayerViewModel
import app.player.ui2.TempoState
import app.ui.ImageInfo
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.channels.ProducerScope

/**
 * UI callbacks sharing one class; [kind] selects which one runs.
 */
class UiCallback(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val artistId = p1 as Long
                val viewModel = target as PlayerViewModel
                val top = SingleTop(Route.ArtistDetails.forArtist(artistId))
                viewModel.navigator.navigate(top)
                Unit
            }
            1 -> {
                val scope = p1 as Placeable.PlacementScope
                val placeable = target as Placeable
                // Placing at negative width puts the content just left of its own slot, entirely
                // outside it.
                with(scope) { placeable.place(-placeable.width, 0) }
                Unit
            }
            2 -> {
                val producer = target as ProducerScope<Any?>
                // trySend does not suspend, so if the channel cannot take the null it is dropped;
                // the channel is then closed without a cause.
                producer.trySend(null)
                producer.close(null)
                Unit
            }
            3 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                semantics.contentDescription = (target as ImageInfo).description
                semantics.role = Role.Image
                Unit
            }
            4 -> {
                (target as MutableState<Any?>).value = p1
                Unit
            }
            5 -> (target as () -> Any?)()
            6 -> {
                // Slider position 0..1 maps to an offset of -5..+5 BPM
                val offset = ((p1 as Float) * 2.0 - 1.0) * 5
                val tempo = target as TempoState?
                (offset + (tempo?.base ?: 0.0)).roundToInt().toString() + " BPM"
            }
            7 -> {
                (target as SoftwareKeyboardController?)?.hide()
                Unit
            }
            8 -> {
                (target as AccountViewModel).startLogExport()
                Unit
            }
            9 -> {
                (target as ExperienceSearchViewModel).search(p1 as String)
                Unit
            }
            10 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, which is rendered as "*" with no type.
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> type
                        KVariance.IN -> "in $type"
                        KVariance.OUT -> "out $type"
                    }
                }
            }
            // Comparing by identity lets a collection that contains itself print a placeholder
            // instead of recursing without end.
            11 -> if (p1 === target) "(this Collection)" else p1.toString()
            else -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as Map<*, *>
                // Key and value are each checked against the map itself, so an entry whose value
                // is the map renders as "k=(this Map)".
                val keyStr = if (entry.key === map) "(this Map)" else entry.key.toString()
                val valueStr = if (entry.value === map) "(this Map)" else entry.value.toString()
                "$keyStr=$valueStr"
            }
        }
    }
}

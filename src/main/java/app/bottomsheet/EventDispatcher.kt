/*
 * Turns a tapped value into a bottom sheet request; the kind set at construction decides how the
 * argument is cast and which event goes to present.
 */
package app.bottomsheet

import app.model2.Experience
import app.sheet.ArtistEvent
import app.sheet.BottomSheetManager
import app.sheet.ExperienceEvent

/**
 * Opens an artist (kind 0) or an experience (other kinds) in the bottom sheet.
 */
class EventDispatcher(
    private val presenter: BottomSheetManager,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val artistId = v as Long
                presenter.present(ArtistEvent(artistId))
                Unit
            }
            else -> {
                // Every kind other than 0 lands here, so the argument must be an Experience or the
                // cast throws.
                val experience = v as Experience
                presenter.present(ExperienceEvent(experience))
                Unit
            }
        }
    }
}

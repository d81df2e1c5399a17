/*
 * Wraps an Experience as a FeedItem, using the experience's slug as its id.
 */
package app.ui.buttons

import app.model2.Experience

data class ExperienceItem(val experience: Experience) : FeedItem {
    override val id: String
        get() = experience.slug

    override fun toString(): String = "Experience(experience=$experience)"
}

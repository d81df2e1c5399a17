/*
 * Groups five compile-time string constants so every caller uses the same spelling of each key.
 */
package fm.aimi.data.api.dto

object CustomFieldIds {
    const val REFERRAL_SOURCE = "referral_source"
    const val EXPECTATION = "expectation"
    const val EASE_OF_USE = "ease_of_use"
    const val ENJOYING_MUSIC = "enjoying_music"
    const val RESPONSIVENESS = "responsiveness"
}

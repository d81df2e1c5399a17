/*
 * Pairs a slider name with its SliderLimits and, unlike the payload models, has no serialization
 * annotation.
 */
package fm.aimi.data.amos.models

data class SystemSlider(val name: String, val limits: SliderLimits)

package fm.aimi.data.amos.models

/**
 * Slider value containing the name of the slider and the value of the slider.
 *
 * | Attribute | Description                              | Possible Values                      |
 * |-----------|------------------------------------------|--------------------------------------|
 * | `name`    | Identifies the slider being controlled.  | String                               |
 * | `value`   | Slider value.                            | Double or null                       |
 */
data class SystemSliderValue(val name: String, val value: Double?)

package fm.aimi.data.amos.models

/**
 * Min and max slider values.
 *
 * | Attribute | Description              | Possible Values |
 * |-----------|--------------------------|-----------------|
 * | `min`     | Minimum allowed value.   | Double          |
 * | `max`     | Maximum allowed value.   | Double          |
 */
data class SystemSliderLimits (val min: Double, val max: Double)

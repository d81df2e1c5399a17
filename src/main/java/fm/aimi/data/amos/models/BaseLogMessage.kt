/*
 * Sealed serializable root type, so kotlinx.serialization can encode its subtypes polymorphically.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface BaseLogMessage

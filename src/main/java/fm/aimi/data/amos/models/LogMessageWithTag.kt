/*
 * Serializable value holding one string tag, compared by that tag alone.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class LogMessageWithTag(val tag: String)

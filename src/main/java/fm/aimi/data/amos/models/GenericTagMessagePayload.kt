/*
 * Fieldless singleton implementing LogMessagePayload rather than ErrorMessagePayload, unlike its
 * neighbors.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
object GenericTagMessagePayload : LogMessagePayload

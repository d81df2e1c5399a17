/*
 * Sealed, serializable root type that restricts log payloads to subtypes declared in this package
 * and module.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface LogMessagePayload

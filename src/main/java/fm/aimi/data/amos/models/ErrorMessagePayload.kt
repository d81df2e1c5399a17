package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * Marker interface for all [ErrorLogMessage] payloads.
 */
@Serializable
sealed interface ErrorMessagePayload { }

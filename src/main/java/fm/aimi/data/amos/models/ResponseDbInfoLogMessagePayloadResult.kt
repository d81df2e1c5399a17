/*
 * Carries database details decoded from JSON keys spelled exactly like these snake_case property
 * names.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * None of the seven fields has a default, so decoding fails if any key is missing; auto_vacuum,
 * foreign_keys and recursive_triggers are kept as Int rather than Boolean.
 */
@Serializable
data class ResponseDbInfoLogMessagePayloadResult(val sqlite_version: String,
                                                 val database_version: String,
                                                 val db_size_MB: Double,
                                                 val auto_vacuum: Int,
                                                 val foreign_keys: Int,
                                                 val journal_mode: String,
                                                 val recursive_triggers: Int)

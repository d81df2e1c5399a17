/*
 * Identifies a score session by experience id and uid, and equality and hashing use both.
 */
package app.amos.data

data class ScoreSessionId(
    val experienceId: Long,
    val uid: String,
)

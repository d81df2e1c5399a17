/*
 * Tags an AmosMessage with a ScoreSessionId, and equality and hashing use both fields.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosMessage

data class ScoreStampedMessage(
    val message: AmosMessage,
    val scoreSessionId: ScoreSessionId,
)

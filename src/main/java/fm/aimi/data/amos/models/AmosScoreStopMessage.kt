/*
 * Wraps a possibly null BaseLogMessage as its own AmosMessage type.
 */
package fm.aimi.data.amos.models

@JvmInline
value class AmosScoreStopMessage(override val source: BaseLogMessage?) : AmosMessage

/*
 * Error message with an optional numeric code and an optional source log message.
 */
package fm.aimi.data.amos.models

data class AmosErrorMessage(
    val code: Int?,
    val error: String,
    val message: String,
    override val source: BaseLogMessage?,
) : AmosMessage

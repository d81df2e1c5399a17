/*
 * Common sealed type of parsed messages, exposing the originating log message if there is one.
 */
package fm.aimi.data.amos.models

sealed interface AmosMessage {
    val source: BaseLogMessage?
}

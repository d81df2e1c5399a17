/*
 * Failed result of caching artists, holding the source JSON message, which may be null.
 */
package fm.aimi.data.amos.models

data class AmosCacheArtistsFailedMessage(
    override val source: AmosJsonMessage?
) : AmosCacheArtistsResultMessage(source)

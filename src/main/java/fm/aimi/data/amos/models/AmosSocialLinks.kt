package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * An artist's social links as the engine sends them; a missing link is null.
 */
@Serializable
data class AmosSocialLinks(
    val facebook: String? = null,
    val instagram: String? = null,
    val twitter: String? = null,
    val youtube: String? = null,
)

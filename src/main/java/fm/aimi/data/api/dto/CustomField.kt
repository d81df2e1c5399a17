/*
 * Pairs a string id with an untyped value of any kind.
 */
package fm.aimi.data.api.dto

data class CustomField(
    val id: String,
    val value: Any
)

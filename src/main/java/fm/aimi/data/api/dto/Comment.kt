/*
 * Plain data holder wrapping a single comment body string.
 */
package fm.aimi.data.api.dto

data class Comment(
    val body: String
)

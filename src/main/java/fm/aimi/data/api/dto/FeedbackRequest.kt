/*
 * Holds one RequestData value as its only property, named request.
 */
package fm.aimi.data.api.dto

data class FeedbackRequest(
    val request: RequestData
)

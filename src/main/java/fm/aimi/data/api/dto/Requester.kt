/*
 * Identifies who makes a request: a required email and name.
 */
package fm.aimi.data.api.dto

data class Requester(
    val email: String,
    val name: String,
)

/*
 * Pairs a token string with its type as a value key that is equal and hashed by both fields
 * together.
 */
package app.experience.search

/**
 * A token string together with its [SearchTokenType].
 */
internal data class TokenWithType(
    val token: String,
    val type: SearchTokenType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenWithType) return false
        if (token != other.token) return false
        if (type != other.type) return false
        return true
    }

    /**
     * The usual 31-multiplier mix lets tokens with the same text but different types hash
     * differently in most cases, which stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}

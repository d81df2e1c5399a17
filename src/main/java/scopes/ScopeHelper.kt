package scopes

/** Makes sure a requested scope includes "openid", which Auth0 requires. */
object ScopeHelper {
    fun normalize(scope: String): String {
        val scopes = scope.trim().split(" ").filter { it.isNotEmpty() }.map { it.lowercase() }
        return if ("openid" in scopes) scopes.joinToString(" ") else (scopes + "openid").joinToString(" ")
    }
}

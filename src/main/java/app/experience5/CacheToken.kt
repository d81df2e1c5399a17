/*
 * Pairs an optional user with a Long time as a value type.
 */
package app.experience5

import account.User

data class CacheToken(val user: User?, val time: Long)

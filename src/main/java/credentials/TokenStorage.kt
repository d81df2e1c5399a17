/*
 * Delegates all storage to Auth0's shared-preferences storage and adds read, which returns the
 * string stored under a name, or null when none is stored.
 */
package credentials

import android.content.Context
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.authentication.storage.Storage

/** Auth0's shared-preferences token storage, read by key. */
class TokenStorage(context: Context) : Storage by SharedPreferencesStorage(context) {
    fun read(name: String): String? = retrieveString(name)
}

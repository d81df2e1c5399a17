package app.message

import androidx.annotation.StringRes

/** A message shown to the user (as a toast) from a string resource. */
data class ResourceMessage(@StringRes val messageRes: Int)

/*
 * Carries the exported file's Uri, possibly null, as the loaded ContentState.
 */
package app.account

import android.net.Uri

data class Loaded(
    val fileUri: Uri?,
) : ContentState

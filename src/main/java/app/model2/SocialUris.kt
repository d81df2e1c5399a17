/*
 * Groups four optional Android Uri social links; any of them may be null.
 */
package app.model2

import android.net.Uri

data class SocialUris(
    val facebook: Uri?,
    val instagram: Uri?,
    val twitter: Uri?,
    val youtube: Uri?
)

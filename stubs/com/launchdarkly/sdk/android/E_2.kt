package com.launchdarkly.sdk.android

import timber.log.Timber

/**
 * Stands in for the R8-renamed logger that the build placed in the LaunchDarkly SDK package (not served
 * by the registry): a Timber forest whose message text was lost, so each call logs which level was used.
 */
object E_2 {
    @JvmStatic fun A(args: Array<out Any?>) = Timber.e("error %s", args.contentToString())
    @JvmStatic fun z() = Timber.w("warning")
}

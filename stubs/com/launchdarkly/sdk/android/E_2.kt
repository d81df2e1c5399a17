// Stand-in for the R8-repackaged Timber logger that the build shrank into this package (E_2).
// The callers pass no message (it was stripped), only the format arguments: each call logs its
// arguments through Timber at the level the short name stands for (x debug, G info, B warning, A/z error).
package com.launchdarkly.sdk.android

import timber.log.Timber

object E_2 {
    private fun text(args: Array<out Any?>): String =
        args.joinToString(" ") { if (it is Array<*>) it.joinToString(" ") else it.toString() }

    @JvmStatic fun x(vararg args: Any?) = Timber.d(text(args))
    @JvmStatic fun G(vararg args: Any?) = Timber.i(text(args))
    @JvmStatic fun A(vararg args: Any?) = Timber.e(text(args))
    @JvmStatic fun B(vararg args: Any?) = Timber.w(text(args))
    @JvmStatic fun z(vararg args: Any?) = Timber.e(text(args))
}

/*
 * Feeds an Android Uri to a DeepLinksManager, path first and then the full URL with its query
 * parameters.
 */
@file:JvmName("DeepLinksKt")

package fm.aimi.android.app.navigation

import android.net.Uri

/**
 * A Uri without a host passes an empty base.
 */
suspend fun DeepLinksManager.processUri(uri: Uri) = processPath(uri.host ?: "", uri.pathSegments)
    .also {
        val params = uri.queryParameterNames
            .mapNotNull {
                uri.getQueryParameter(it)
                    ?.let { value -> it to value }
            }
            .toMap()
        processParams(uri.toString(), params)
    }

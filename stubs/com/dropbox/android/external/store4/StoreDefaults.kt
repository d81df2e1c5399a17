@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/*
 * Stands in for store4 4.0.5's own StoreDefaults (the only store4 version the registry serves):
 * the library's copy calls `Duration.hours(Int)`, which the Kotlin 2 standard library no longer
 * has, so it fails when a store is built. Same members and values: a day's TTL, 100 entries.
 */
internal object StoreDefaults {
    val cacheTTL: Duration = 24.hours

    val cacheSize: Long = 100

    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}

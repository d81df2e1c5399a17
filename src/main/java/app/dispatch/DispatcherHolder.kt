/*
 * Bundles a DataSource with a CoroutineDispatcher as two read-only public properties.
 */
package app.dispatch

import app.options.Options
import app.source.DataSource
import kotlinx.coroutines.CoroutineDispatcher

class DispatcherHolder(val scope: DataSource, unused: Options?, val dispatcher: CoroutineDispatcher)

/*
 * Feeds each amos output message to AmosMessageCollector, suspending while the flow runs.
 */
package fm.aimi.android.app.media

private suspend fun PlaybackService.collectAmosMessages() {
    amos.outputFlow.collect(AmosMessageCollector)
}

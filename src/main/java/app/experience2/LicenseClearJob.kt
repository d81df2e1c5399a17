/*
 * Clears lastEvent first, then emits null on eventFlow so observers drop the event.
 */
package app.experience2

internal suspend fun PlayerViewModel.runLicenseClearJob() {
      when (lastEvent) {
          is FreeLicenseRevoked -> Unit
          is OfflineLimitReached -> Unit
          null -> Unit
      }

    lastEvent = null
    this.eventFlow.emit(null)
}

/*
 * Forwards every change from the feature provider monitor to onFeatureProvidersChanged, in order.
 */
package app.experience2

internal suspend fun PlayerViewModel.runLicenseRevokeJob() {
    featureProviderMonitor.source.observe()
        .collect(this::onFeatureProvidersChanged)
}

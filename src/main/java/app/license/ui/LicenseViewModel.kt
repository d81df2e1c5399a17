/*
 * Feeds the license screen with state flows built from the feature provider monitor and the
 * license manager. Each derived flow uses SharingStarted.Eagerly in viewModelScope, so collection
 * begins at construction and stops when the view model is cleared. Readers always see the latest
 * value, or the given initial value before the first emission.
 */
package app.license.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license.LicenseManager2
import app.remoteconfig.GetProUrl
import app.remoteconfig.LicenseState
import app.support.ComposeHelpers
import auth.FeatureFlowMapper
import auth.FeatureProvider
import auth.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LicenseViewModel(
    featureProviderMonitor: FeatureProviderMonitor,
    licenseManager: LicenseManager2,
) : ViewModel(), LicenseStateOwner {

    /**
     * Not derived from any source here; it starts at 0 and changes only when something writes to
     * it.
     */
    val progress = MutableStateFlow(0)

    /**
     * Is `null` until the first value is emitted.
     */
    val featureState: StateFlow<Boolean?> =
        (FeatureFlowMapper((featureProviderMonitor as FeatureProvider).featureFlow, 1) as Flow<Boolean?>)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as Loading, which HeaderContent draws as a spinner, until createLicenseState emits
     * its first state.
     */
    override val licenseState: StateFlow<LicenseState> =
        ComposeHelpers.createLicenseState(featureProviderMonitor, licenseManager)
            .stateIn(viewModelScope, SharingStarted.Eagerly, LicenseState.Loading)

    /**
     * The page where a user gets Pro, from the remote config ([GetProUrl]); null until the config
     * is known.
     */
    val proUrl: StateFlow<String?> =
        featureProviderMonitor.featureProvider
            .map { config -> config.resolveUrl(GetProUrl.INSTANCE, GetProUrl.INSTANCE.url) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}

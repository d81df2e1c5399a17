package auth

/** The feature provider under the name the account screen's view model casts to. */
typealias FeatureProviderMonitorImpl = FeatureProvider

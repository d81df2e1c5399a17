// Stand-in for LaunchDarkly's LDConfig (the LaunchDarkly SDK is not served by the registry): the
// client configuration, which the offline client needs nothing from.
package com.launchdarkly.sdk.android

class LDConfig private constructor() {
    class Builder {
        fun build() = LDConfig()
    }
}

// Stand-in for LaunchDarkly's LDContext (the LaunchDarkly SDK is not served by the registry):
// the user or device that flags are evaluated for, with only the members the app calls.
package com.launchdarkly.sdk

class LDContext private constructor(private val key: String, val anonymous: Boolean, private val attributes: Map<String, String>) {
    fun getValue(attribute: String): String? = attributes[attribute]

    class Builder internal constructor(private val key: String) {
        private var anonymous = false
        private val attributes = LinkedHashMap<String, String>()

        fun anonymous(value: Boolean) = apply { anonymous = value }
        fun set(attribute: String, value: String) = apply { attributes[attribute] = value }
        fun build() = LDContext(key, anonymous, attributes.toMap())
    }

    companion object {
        @JvmStatic
        fun builder(key: String) = Builder(key)
    }
}

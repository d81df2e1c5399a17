package base

/**
 * A remote-config entry: [kind] 10 marks a LaunchDarkly key, [key] is the flag or URL key.
 */
abstract class ServiceContext(val kind: Int, val key: Any?)

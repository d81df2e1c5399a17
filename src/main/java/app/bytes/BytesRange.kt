/*
 * Holds two integer bounds, a and b, as a value compared field by field and printed as both bounds
 * joined by a dash; the companion compiles a dash pattern lazily on first use.
 */
package app.bytes

import app.text.boundToString
import java.util.Locale
import java.util.regex.Pattern

class BytesRange internal constructor(
  @JvmField val a: Int,
  @JvmField val b: Int,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as BytesRange

    if (a != other.a) return false
    if (b != other.b) return false

    return true
  }

  /**
   * Mixes both bounds, so (1, 2) hashes to 33 while (2, 1) hashes to 63, which agrees with equals.
   */
  override fun hashCode(): Int = 31 * a + b

  /**
   * A null locale means the format adds no localization; each bound's text comes from
   * boundToString.
   */
  override fun toString() = String.format(null as Locale?, "%s-%s", boundToString(a), boundToString(b))

  companion object {
    @JvmField
    val c: Lazy<Pattern> = lazy { Pattern.compile("-") }
  }
}

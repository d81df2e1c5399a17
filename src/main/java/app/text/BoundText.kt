package app.text

/**
 * Text of one bound of a byte range: an open bound (Int.MAX_VALUE) prints as nothing, so an
 * open range reads "100-".
 */
fun boundToString(value: Int): String = if (value == Int.MAX_VALUE) "" else value.toString()

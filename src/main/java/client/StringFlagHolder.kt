package client

/** A settable string value. */
class StringFlagHolder {
    var value: String = ""
}

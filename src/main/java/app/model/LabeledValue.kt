/*
 * Pairs a label with an optional detail. toString returns only the label, and UNKNOWN has no
 * detail.
 */
package app.model

data class LabeledValue(
    val label: String,
    val detail: String?
) {
    override fun toString(): String {
        return label
    }

    companion object {
        @JvmField
        val UNKNOWN = LabeledValue("UNKNOWN", null)
    }
}

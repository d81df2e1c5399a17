/*
 * The loaded state of the experiences list, printed as Result(...) rather than with its class
 * name.
 */
package app.experience3

data class ExperiencesResult(val experiences: List<*>) : ExperiencesState {
    override fun toString(): String = "Result(experiences=$experiences)"
}

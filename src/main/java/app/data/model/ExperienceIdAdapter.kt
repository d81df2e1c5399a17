package app.data.model

/**
 * Reads and writes an object with a single id key, and id is required.
 */
object ExperienceIdAdapter: e4.a_2<ExperienceId> {
    val RESPONSE_NAMES = listOf("id")
@Suppress("NAME_SHADOWING")
override fun q(reader: i4.d_2, customScalarAdapters : e4.g_2): ExperienceId {
          var id : Int ?= null
          while (true) {
            when (reader.N(RESPONSE_NAMES)) {
              0 -> id = e4.c_2.b.q(reader, customScalarAdapters)
              else -> break
            }
          }
          // A missing id makes this throw NullPointerException.
          return ExperienceId(
            id!!
          )
    }
@Suppress("NAME_SHADOWING")
override fun t(writer: i4.e_2, customScalarAdapters: e4.g_2, value: ExperienceId) {
          writer.c0("id")
          e4.c_2.b.t(writer, customScalarAdapters, value.id)
    }
}

package app.data.model

abstract class FullArtistAdapter : e4.a_2<FullArtist> {
    companion object {
        /**
         * Branch numbers in fromJson match positions in this list, so reordering it means
         * renumbering those branches.
         */
        val RESPONSE_NAMES = listOf("name", "id", "experiences", "publicmeta")
@Suppress("NAME_SHADOWING")
fun fromJson(reader: i4.d_2, customScalarAdapters : e4.g_2): FullArtist {
          var name : String ?= null
          var id : Int ?= null
          var experiences : List<Int?> ?= null
          var publicmeta : Any ?= null
          // Any index outside 0..3 ends the loop; a name read twice keeps its last value.
          while (true) {
            when (reader.N(RESPONSE_NAMES)) {
              0 -> name = e4.c_2.f.q(reader, customScalarAdapters)
              1 -> id = e4.c_2.g.q(reader, customScalarAdapters)
              2 -> experiences = e4.c_2.b(e4.c_2.a(e4.c_2.g)).q(reader, customScalarAdapters)
              3 -> publicmeta = e4.c_2.h.q(reader, customScalarAdapters)
              else -> break
            }
          }
          // Absent fields stay null, because no field is required here.
          return FullArtist(
            name = name,
            id = id,
            experiences = experiences,
            publicmeta = publicmeta
          )
    }
@Suppress("NAME_SHADOWING")
fun toJson(writer: i4.e_2, customScalarAdapters: e4.g_2, value: FullArtist) {
          // All four keys are written on every call, null values included.
          writer.c0("name")
          e4.c_2.f.t(writer, customScalarAdapters, value.name)
          writer.c0("id")
          e4.c_2.g.t(writer, customScalarAdapters, value.id)
          writer.c0("experiences")
          e4.c_2.b(e4.c_2.a(e4.c_2.g)).t(writer, customScalarAdapters, value.experiences)
          writer.c0("publicmeta")
          e4.c_2.h.t(writer, customScalarAdapters, value.publicmeta)
    }
}
}

package app.data.model

abstract class FullExperienceAdapter : e4.a_2<FullExperience> {
    companion object {
        /**
         * Branch numbers in fromJson are positions in this list, so adding or reordering names
         * requires renumbering the when branches to match.
         */
        val RESPONSE_NAMES = listOf("accessControl", "analyticsId", "artistName", "bpm", "copyright", "description", "experienceId", "featured", "genres", "heroImage", "imageUrl", "keywords", "lastUpdated", "slug", "tags", "title", "themes")
@Suppress("NAME_SHADOWING")
fun fromJson(reader: i4.d_2, customScalarAdapters : e4.g_2): FullExperience {
          // Every local starts null, so a key absent from the input is still null when the result
          // is built.
          var accessControl : String ?= null
          var analyticsId : String ?= null
          var artistName : String ?= null
          var bpm : Double ?= null
          var copyright : String ?= null
          var description : String ?= null
          var experienceId : Int ?= null
          var featured : Boolean ?= null
          var genres : List<String> ?= null
          var heroImage : String ?= null
          var imageUrl : String ?= null
          var keywords : List<String> ?= null
          var lastUpdated : String ?= null
          var slug : String ?= null
          var tags : List<String> ?= null
          var title : String ?= null
          var themes : List<ExperienceId> ?= null
          // The loop ends on any index outside 0..16; a repeated name overwrites the earlier
          // value.
          while (true) {
            when (reader.N(RESPONSE_NAMES)) {
              0 -> accessControl = e4.c_2.a.q(reader, customScalarAdapters)
              1 -> analyticsId = e4.c_2.a.q(reader, customScalarAdapters)
              2 -> artistName = e4.c_2.a.q(reader, customScalarAdapters)
              3 -> bpm = e4.c_2.c.q(reader, customScalarAdapters)
              4 -> copyright = e4.c_2.a.q(reader, customScalarAdapters)
              5 -> description = e4.c_2.a.q(reader, customScalarAdapters)
              6 -> experienceId = e4.c_2.b.q(reader, customScalarAdapters)
              7 -> featured = e4.c_2.d.q(reader, customScalarAdapters)
              8 -> genres = e4.c_2.a(e4.c_2.a).q(reader, customScalarAdapters)
              9 -> heroImage = e4.c_2.a.q(reader, customScalarAdapters)
              10 -> imageUrl = e4.c_2.a.q(reader, customScalarAdapters)
              11 -> keywords = e4.c_2.a(e4.c_2.a).q(reader, customScalarAdapters)
              12 -> lastUpdated = e4.c_2.a.q(reader, customScalarAdapters)
              13 -> slug = e4.c_2.a.q(reader, customScalarAdapters)
              // Reader and writer must use the same adapter chain for each field; tags and themes
              // carry an extra e4.c_2.b wrap on both sides.
              14 -> tags = e4.c_2.b(e4.c_2.a(e4.c_2.a)).q(reader, customScalarAdapters)
              15 -> title = e4.c_2.a.q(reader, customScalarAdapters)
              // Each theme object is parsed by ExperienceIdAdapter, which requires an id key.
              16 -> themes = e4.c_2.b(e4.c_2.a(e4.c_2.c(ExperienceIdAdapter, false))).q(reader, customScalarAdapters)
              else -> break
            }
          }
          // A missing required key throws NullPointerException here; only tags and themes may be
          // absent, and they stay null.
          return FullExperience(accessControl = accessControl!!, analyticsId = analyticsId!!, artistName = artistName!!, bpm = bpm!!, copyright = copyright!!, description = description!!, experienceId = experienceId!!, featured = featured!!, genres = genres!!, heroImage = heroImage!!, imageUrl = imageUrl!!, keywords = keywords!!, lastUpdated = lastUpdated!!, slug = slug!!, tags = tags, title = title!!, themes = themes)
    }
@Suppress("NAME_SHADOWING")
fun toJson(writer: i4.e_2, customScalarAdapters: e4.g_2, value: FullExperience) {
          // Keys are written in RESPONSE_NAMES order, and every field gets a key, including null
          // tags or themes.
          writer.c0("accessControl")
          e4.c_2.a.t(writer, customScalarAdapters, value.accessControl)
          writer.c0("analyticsId")
          e4.c_2.a.t(writer, customScalarAdapters, value.analyticsId)
          writer.c0("artistName")
          e4.c_2.a.t(writer, customScalarAdapters, value.artistName)
          writer.c0("bpm")
          e4.c_2.c.t(writer, customScalarAdapters, value.bpm)
          writer.c0("copyright")
          e4.c_2.a.t(writer, customScalarAdapters, value.copyright)
          writer.c0("description")
          e4.c_2.a.t(writer, customScalarAdapters, value.description)
          writer.c0("experienceId")
          e4.c_2.b.t(writer, customScalarAdapters, value.experienceId)
          writer.c0("featured")
          e4.c_2.d.t(writer, customScalarAdapters, value.featured)
          writer.c0("genres")
          e4.c_2.a(e4.c_2.a).S(writer, customScalarAdapters, value.genres)
          writer.c0("heroImage")
          e4.c_2.a.t(writer, customScalarAdapters, value.heroImage)
          writer.c0("imageUrl")
          e4.c_2.a.t(writer, customScalarAdapters, value.imageUrl)
          writer.c0("keywords")
          e4.c_2.a(e4.c_2.a).S(writer, customScalarAdapters, value.keywords)
          writer.c0("lastUpdated")
          e4.c_2.a.t(writer, customScalarAdapters, value.lastUpdated)
          writer.c0("slug")
          e4.c_2.a.t(writer, customScalarAdapters, value.slug)
          writer.c0("tags")
          e4.c_2.b(e4.c_2.a(e4.c_2.a)).t(writer, customScalarAdapters, value.tags)
          writer.c0("title")
          e4.c_2.a.t(writer, customScalarAdapters, value.title)
          writer.c0("themes")
          // Each theme is written through ExperienceIdAdapter, so its shape is that adapter's
          // single id key.
          e4.c_2.b(e4.c_2.a(e4.c_2.c(ExperienceIdAdapter, false))).t(writer, customScalarAdapters, value.themes)
    }
}
}

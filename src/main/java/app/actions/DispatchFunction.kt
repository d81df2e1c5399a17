/*
 * Runs one of many small, unrelated conversions, chosen by the opcode fixed at construction,
 * through a single invoke entry point. Each branch casts its argument to the type it expects, then
 * returns a derived value, the argument itself, null or Unit. Several opcodes only negate an Int
 * or pass it through, and opcode 16 builds new instances with opcodes 1, 17 and 18 and nests them
 * as callbacks. The only state is opcode, and any opcode outside 0 to 27 falls back to reading a
 * FullExperience slug.
 */
package app.actions

import app.data.model.FullExperience
import app.data.model.FullExperienceAdapter
import app.items.Item
import app.logs.Entry
import app.logs.Formatter
import app.model2.Experience
import app.model2.Track
import app.model2.TrackEvent
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.api.dto.CustomField
import fm.aimi.data.api.dto.PostgrestArtist
import java.time.Instant

class DispatchFunction(
    val opcode: Int,
) : L9.k_2 {
    /**
     * The cast in each branch is the only type check, so an argument of the wrong type throws
     * ClassCastException instead of returning null. The nullable casts in opcodes 11, 20 and 23
     * are the exceptions, and those accept null.
     */
    override fun invoke(obj: Any?): Any? {
        when (opcode) {
            // Negation wraps on overflow: Int.MIN_VALUE negates to itself, and opcodes 2, 17 and
            // 18 behave the same way.
            0 ->
                return -(obj as Int)
            1 -> {
                // Identity for Int; opcode 16 pairs it with a negating opcode.
                return obj as Int
            }
            2 ->
                return -(obj as Int)
            3 -> {
                val lastLedStatus = obj as graphics.N_2
                lastLedStatus.h(270f)
                lastLedStatus.q(graphics.K_2.i(0.0f, 0.0f))
                return Unit
            }
            4 -> {
                // One tab-separated line per log entry.
                val values =
                    arrayOfNulls<Any>(5)
                val entry = obj as Entry
                val record = entry.record
                // Columns come out as timestamp, level, tag, thread, message; the message is read
                // early but stored last so it ends the line.
                values[0] =
                    Instant.ofEpochMilli(record.timestampMillis)
                values[1] = record.level
                val message = record.message
                values[2] = record.tag
                values[3] = record.thread
                values[4] = message
                return z9.p_2.O(values)
                    .joinToString("\t", transform = Formatter.cellText)
            }
            5 -> {
                // Only checks the argument type; the result is always Unit, as in opcodes 12, 13,
                // 19, 20 and 22.
                obj as Item
                return Unit
            }
            6 -> {
                obj as D.w_2
                return D.b_2(com.facebook.imagepipeline.nativecode.b_2.d(D.w_2.b))
            }
            7 -> {
                val item = obj as Track
                return item.value
            }
            8 -> {
                val iterator = obj as Za.j
                return iterator.iterator()
            }
            9 -> {
                return obj
            }
            10 -> {
                // Returns a Boolean rather than the argument: null gives true and 5 gives false.
                return obj == null
            }
            11 -> {
                // Keeps the argument only when it is also a db.x_2; null or any other C9.g_2 gives
                // null.
                val txtAuthor = obj as C9.g_2?
                if (!(txtAuthor is db.x_2)) {
                    return null
                }
                return txtAuthor
            }
            12, 13 -> {
                obj as AmosTrack
                return Unit
            }
            14 -> {
                val site = obj as ab.f_2
                // Prepends exactly one space to the text from group().
                return " " + site.a.group()
            }
            15 -> {
                obj as ab.f_2
                // Ignores the argument's content and always yields a single space.
                return " "
            }
            16 -> {
                val contentTransform = obj as u.h_2
                val pair = contentTransform as u.m_2
                val transform: u.w_2
                val first = pair.c()
                val second = pair.a()
                // Both pair elements must be Strings, compared lexicographically: first "b" and
                // second "a" gives compareTo above zero and takes the first branch. Equal strings
                // take the else branch.
                val intStatus = first as String
                val intStatus1 = second as String
                // The slide direction depends on how the two states compare.
                return if (intStatus.compareTo(intStatus1) > 0) {
                    // Opcode 1 passes its Int through and 17 negates it, so only the second spec
                    // gets a negated value here; the else branch negates the first spec instead,
                    // via opcode 18.
                    transform =
                        N9.a_2.Z(
                            u.D_2.c(
                                DispatchFunction(1),
                            ).a(u.D_2.a(null, 3)),
                            u.D_2.d(
                                DispatchFunction(17),
                            ).a(u.D_2.b(null, 3)),
                        )
                    val ret = u.e_2.w
                    // Both branches set d to the same kind of value, so only the two specs differ
                    // between them.
                    transform.d = u.m0_2(false, ret)
                    transform
                } else {
                    transform =
                        N9.a_2.Z(
                            u.D_2.c(
                                DispatchFunction(18),
                            ).a(u.D_2.a(null, 3)),
                            u.D_2.d(
                                DispatchFunction(1),
                            ).a(u.D_2.b(null, 3)),
                        )
                    val sizeTransform = u.e_2.w
                    transform.d = u.m0_2(false, sizeTransform)
                    return transform
                }
            }
            17 ->
                return -(obj as Int)
            18 ->
                return -(obj as Int)
            19 -> {
                obj as TrackEvent
                return Unit
            }
            20 -> {
                obj as bb.a_2?
                return Unit
            }
            21 -> {
                val textFieldValue = obj as CustomField
                // For id 7 and value "on" this yields "7: on".
                return textFieldValue.id + ": " + textFieldValue.value
            }
            22 -> {
                obj as String
                return Unit
            }
            23 -> {
                // A null experience gives null instead of throwing.
                val experience = obj as Experience?
                return experience?.experienceId
            }
            24 -> {
                val expansion = obj as PostgrestArtist
                return expansion.id
            }
            25 -> {
                val textFieldValue = obj as PostgrestArtist
                return textFieldValue.publicmeta.slug
            }
            26 -> {
                // Parses a FullExperience from JSON; null when parsing fails.
                val json = obj as String
                val message: Any? =
                    try {
                        // Catching Throwable also traps Errors raised while reading. The value
                        // from the handler call is kept only if the safe cast below finds a
                        // FullExperience.
                        val source = Zb.i_2()
                        source.E0(json)
                        val reader = i4.b_2(source)
                        reader.d()

                        val result = FullExperienceAdapter.fromJson(reader, e4.g_2.d)
                        reader.j()

                        result
                    } catch (t: Throwable) {
                        x6.b_2.r(t)
                    }
                return message as? FullExperience
            }
            27 -> {
                val fullExperience = obj as FullExperience
                return fullExperience.experienceId.toLong()
            }
            else -> {
                // Any opcode not matched above, including negative ones, lands here and needs a
                // FullExperience.
                val fullExperience = obj as FullExperience
                return fullExperience.slug
            }
        }
    }
}

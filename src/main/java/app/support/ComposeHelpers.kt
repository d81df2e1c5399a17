package app.support

import A9.c_2
import B.c0_2
import B.s_2
import D0.O_2
import E.V_2
import E.W_2
import G0.r0_2
import H8.f_2
import H8.i_2
import H8.l_2
import K4.e_2
import M6.u0_2
import O.A_2
import O.U_2
import T0.H_2
import T0.I_2
import T0.y_2
import V.m_2
import Z4.j
import ac.g_2
import android.content.Context
import android.database.Cursor
import android.graphics.Paint
import android.graphics.Typeface
import b5.h_2
import com.launchdarkly.sdk.android.G_2
import f0.q_2
import fb.w_2
import gb.e0_2
import h0.r_2
import java.lang.reflect.Proxy
import java.net.URI
import java.util.TreeMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import license.DefaultLicenseManager
import app.license.LicenseManager
import logging.LogSink
import graphics.K_2
import graphics.t_2
import p3.d_2
import app.player.ui2.F0_2
import app.player.ui2.G0_2
import app.player.ui2.PlayerViewModel
import s3.b_2
import u.x_2
import motion.B_2
import motion.i0_2
import motion.l0_2
import z9.o_2
import z9.u_2

/**
 * Base for log sinks. Every log call is flattened into one string and passed to write, so
 * subclasses only decide where the text goes.
 */
abstract class ComposeHelpers : LogSink {

    abstract fun write(level: Int, message: String?)

    /**
     * A null message reaches write as null, not as the text "null".
     */
    override fun logMessage(level: Int, message: Any?) {
        var s = message?.toString()
        write(level, s)
    }

    override fun logTwoArgs(level: Int, value1: Any?, value2: Any?, format: String) {
        val sb = StringBuilder()
        // Each Z5.g_2.R call returns the index in format where the next argument's search resumes.
        // Whatever follows the last argument is appended unchanged.
        var end = sb.append(format.substring(Z5.g_2.R(Z5.g_2.R(0, value1, format, sb), value2, format, sb))).toString()
        write(level, end)
    }

    override fun logOneArg(value: Any?, format: String, level: Int) {
        val sb = StringBuilder()
        var end = sb.append(format.substring(Z5.g_2.R(0, value, format, sb))).toString()
        write(level, end)
    }

    override fun logArgs(level: Int, format: String, vararg args: Any?) {
        var start = 0
        val sb = StringBuilder()
        // With no args the whole format is written as is. Arguments are consumed in order, each
        // resuming where the previous one stopped.
        for (arg in args) {
            start = Z5.g_2.R(start, arg, format, sb)
        }
        var end = sb.append(format.substring(start)).toString()
        write(level, end)
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by readers on other threads without locking.
         */
        @JvmField
        @Volatile
        var isInitialized: Boolean = false

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * The receiver must be an f_2 and licenseManager a DefaultLicenseManager; any other type
         * fails here with ClassCastException.
         */
        @JvmStatic
        fun i_2.withLicenseState(licenseManager: LicenseManager): e0_2 {
            val source = this as f_2
            val mapped = H8.k_2(source.d, 0)
            val manager = licenseManager as DefaultLicenseManager
            val transform = l_2(3, null, 0)
            return e0_2(mapped, manager.licenseState, transform)
        }

        /**
         * Reads from the cursor's current position to the end and does not close it.
         */
        @JvmStatic
        fun readForeignKeyColumns(cursor: Cursor): List<*> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            val result = c_2(10)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumnIndex)
                val seq = cursor.getInt(seqColumnIndex)
                // Declared non-null, so a null from or to value throws NullPointerException
                // instead of being stored.
                val from: String = cursor.getString(fromColumnIndex)
                val to: String = cursor.getString(toColumnIndex)
                result.add(p3.c_2(id, seq, from, to))
            }
            return o_2.H0(n5.c_2.g(result))
        }

        /**
         * Returns null when the result lacks any of seqno, cid, name or desc. The cursor is closed
         * on every path, including that early return.
         */
        @JvmStatic
        fun readIndex(database: b_2, name: String, unique: Boolean): d_2? {
            val cursor = database.C("PRAGMA index_xinfo(`" + name + "`)")
            cursor.use {
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                // Keyed by seqno, so columns come out in index order whatever order the rows
                // arrive in. Both maps share keys, so columns[i] and orders[i] always describe the
                // same entry.
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // Negative cid entries are not table columns
                    if (cursor.getInt(cidColumnIndex) >= 0) {
                        val seqno = cursor.getInt(seqnoColumnIndex)
                        val columnName: String = cursor.getString(nameColumnIndex)
                        // Any positive desc counts as descending; zero gives ASC.
                        val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                        columnsMap[seqno] = columnName
                        ordersMap[seqno] = order
                    }
                }
                val columns = o_2.M0(columnsMap.values)
                val orders = o_2.M0(ordersMap.values)
                return d_2(name, unique, columns, orders)
            }
        }

        /**
         * Returns null for a null typeface and the same instance when there are no variations.
         * Otherwise it returns the typeface the shared Paint holds after the settings are applied.
         */
        @JvmStatic
        fun applyFontVariationSettings(typeface: Typeface?, settings: y_2, context: Context): Typeface? {
            if (typeface == null) {
                return null
            }
            val variations = settings.a
            if (variations.isEmpty()) {
                return typeface
            }
            // One Paint is kept in the holder and reused; afterwards it still holds the last
            // typeface set here.
            val paintHolder = I_2.a
            var paint = paintHolder.get() as Paint?
            if (paint == null) {
                paint = Paint()
                paintHolder.set(paint)
            }
            paint.setTypeface(typeface)
            val density = H3.f_2.a(context)
            paint.setFontVariationSettings(l5.a_2.y(variations, null, H_2(0, density), 31))
            return paint.typeface
        }

        /**
         * The lock makes the release happen once; a later caller sees null and does nothing.
         */
        @JvmStatic
        fun releaseImageLoaders() {
            synchronized(h_2::class.java) {
                val loader = h_2.o
                if (loader != null) {
                    loader.c().q(j(2))
                    h_2.o.d().q(j(2))
                    h_2.o = null
                }
            }
        }

        /**
         * Skips exactly count bytes or stops quietly at end of stream. A count of 0 does nothing
         * and a negative count throws.
         */
        @JvmStatic
        fun skipFully(stream: e_2, count: Long) {
            if (count < 0L) {
                throw IllegalArgumentException()
            }
            var remaining = count
            while (remaining > 0L) {
                var skipped = stream.skip(remaining)
                // skip may return 0 before the end, so one byte is read to tell a stall from end
                // of stream; that byte counts as skipped.
                if (skipped <= 0L) {
                    if (stream.read() == -1) {
                        return
                    }
                    skipped = 1L
                }
                remaining -= skipped
            }
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        /**
         * Each parameter owns a 3-bit slot in changed and dirty starting at bit 1, so slot n is
         * 0x7 shl (3n + 1). Within a slot, 4 means changed and 2 means unchanged; if neither bit
         * is set, the value is compared here. When bit 0 is set, skipping is ruled out.
         */
        @JvmStatic
        fun BackButton(
            modifier: r_2?,
            icon: z8.a_2?,
            onTapped: () -> Unit,
            size: Float,
            composer: V.n_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-815915818)
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if (changed and 6 == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (changed and 0x30 == 0) {
                dirty = dirty or (if (composerImpl.f(icon)) 32 else 16)
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.f("header_back")) 256 else 128)
            }
            if (changed and 0xc00 == 0) {
                dirty = dirty or (if (composerImpl.h(onTapped)) 2048 else 1024)
            }
            if (changed and 0x6000 == 0) {
                // size is never compared; its slot is marked unchanged outright.
                dirty = dirty or 0x2000
            }
            var iconSize = size
            // Skips only when bit 0 is clear, all five slots read unchanged (9362 = 2 + 16 + 128 +
            // 1024 + 8192) and x() returns true.
            if (dirty and 0x2493 == 9362 && composerImpl.x()) {
                composerImpl.L()
            } else {
                composerImpl.N()
                val maskedDirty: Int
                if (changed and 1 != 0 && !composerImpl.w()) {
                    composerImpl.L()
                    // Clears the size slot before the bits are passed on.
                    maskedDirty = dirty and 0xe000.inv()
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = h0.o_2.a
                    }
                    composerImpl.R(1141736388)
                    val dimensions = composerImpl.k(v8.j.c) as v8.i_2
                    composerImpl.p(false)
                    iconSize = dimensions.T
                    maskedDirty = dirty and 0xe000.inv()
                }
                composerImpl.q()
                composerImpl.R(-1468501901)
                // The click wrapper is rebuilt only when onTapped's slot reads changed (2048) or
                // nothing is cached yet; otherwise G_2.h gets the same cached instance.
                val onTappedChanged = maskedDirty and 0x1c00 == 2048
                var onClick = composerImpl.G()
                if (onTappedChanged || onClick === m_2.a) {
                    onClick = A8.c_2(onTapped, 13)
                    composerImpl.b0(onClick)
                }
                composerImpl.p(false)
                // (maskedDirty shr 3) and 0x70 moves slot 2, the "header_back" bits, into the
                // callee's slot 1, where the same string is passed. 0x180000 sets both low bits of
                // slot 6, the content lambda.
                G_2.h(
                    null,
                    "header_back",
                    onClick as () -> Unit,
                    null,
                    false,
                    null,
                    d0.c_2.c(596991399, z8.c_2(iconSize, icon, currentModifier), composerImpl),
                    composerImpl,
                    (maskedDirty shr 3) and 0x70 or 0x180000,
                    57
                )
            }
            // Stores the resolved modifier and iconSize rather than the raw arguments, together
            // with the original changed and defaults.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = z8.b_2(currentModifier, icon, onTapped, iconSize, changed, defaults)
            }
        }

        @JvmStatic
        fun Crossfade(
            targetState: Any?,
            modifier: r_2?,
            animationSpec: B_2?,
            label: String?,
            content: d0.b_2,
            composer: V.n_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-310686752)
            // If neither low bit of the slot is set, targetState is compared here; bit 8 picks h
            // instead of f for that comparison.
            val baseDirty = if (changed and 6 == 0) {
                (if (if (changed and 8 == 0) composerImpl.f(targetState) else composerImpl.h(targetState)) 4 else 2) or changed
            } else {
                changed
            }
            var dirty = baseDirty or 0x30
            val specDefault = defaults and 4
            var spec = animationSpec
            if (specDefault != 0) {
                // With a default spec, slots 1 and 2 are both marked settled (0x1b0 = 0x30 |
                // 0x180).
                dirty = baseDirty or 0x1b0
            } else if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.h(animationSpec)) 256 else 128)
            }
            val labelDefault = defaults and 8
            var currentLabel = label
            if (labelDefault != 0) {
                dirty = dirty or 0xc00
            } else if (changed and 0xc00 == 0) {
                dirty = dirty or (if (composerImpl.f(label)) 2048 else 1024)
            }
            if (changed and 0x6000 == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 16384 else 8192)
            }
            val currentModifier: r_2?
            if (dirty and 0x2493 == 9362 && composerImpl.x()) {
                composerImpl.L()
                currentModifier = modifier
            } else {
                val defaultModifier = h0.o_2.a
                if (specDefault != 0) {
                    spec = v.d_2.s(0, 0, null, 7)
                }
                if (labelDefault != 0) {
                    currentLabel = "Crossfade"
                }
                // The first bits argument shifts label's slot (bits 10-12) down by 6 into slot 1,
                // next to targetState in slot 0. 0xe3f0 keeps the modifier, spec and content slots
                // and drops slots 0 and 3, because the callee gets a new transition and a null
                // contentKey.
                CrossfadeTransition(
                    l0_2.e(targetState, currentLabel, composerImpl, dirty and 0xe or (dirty shr 6 and 0x70)),
                    defaultModifier,
                    spec,
                    null,
                    content,
                    composerImpl,
                    dirty and 0xe3f0
                )
                currentModifier = defaultModifier
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = x_2(targetState, currentModifier, spec, currentLabel, content, changed, defaults)
            }
        }

        /**
         * stateList holds every state still composed and contentMap holds their content; both are
         * created once and remembered across recompositions.
         */
        @JvmStatic
        fun CrossfadeTransition(
            transition: i0_2,
            modifier: r_2?,
            animationSpec: B_2?,
            contentKey: ((Any?) -> Any?)?,
            content: d0.b_2,
            composer: V.n_2,
            changed: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(679005231)
            var baseDirty = if (changed and 6 == 0) {
                (if (composerImpl.f(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if (changed and 0x30 == 0) {
                baseDirty = baseDirty or (if (composerImpl.f(modifier)) 32 else 16)
            }
            // contentKey's slot is marked settled (0xc00) and never compared.
            var dirty = (if (changed and 0x180 == 0) baseDirty or (if (composerImpl.h(animationSpec)) 256 else 128) else baseDirty) or 0xc00
            if (changed and 0x6000 == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 16384 else 8192)
            }
            val currentContentKey: ((Any?) -> Any?)?
            if (dirty and 0x2493 != 9362 || !composerImpl.x()) {
                val defaultContentKey = u.c_2.C
                var stateListSlot = composerImpl.G()
                val emptySlot = m_2.a
                // Seeded with the current state on first composition only.
                if (stateListSlot === emptySlot) {
                    val list = q_2()
                    stateListSlot = list
                    list.add(transition.c())
                    composerImpl.b0(stateListSlot)
                }
                val stateList = stateListSlot as q_2
                var contentMapSlot = composerImpl.G()
                if (contentMapSlot === emptySlot) {
                    contentMapSlot = s.x_2()
                    composerImpl.b0(contentMapSlot)
                }
                val contentMap = contentMapSlot as s.x_2
                val currentState = transition.c()
                val targetStateHolder = transition.d
                // Pruning happens only once the transition has settled; while it runs, stateList
                // is left as is.
                if (currentState == targetStateHolder.value) {
                    composerImpl.R(860660313)
                    // Nothing to prune when the single entry already is the target.
                    if (stateList.size == 1 && stateList[0] == targetStateHolder.value) {
                        composerImpl.R(860984945)
                        composerImpl.p(false)
                    } else {
                        composerImpl.R(860794667)
                        val transitionChanged = dirty and 0xe == 4
                        var filter = composerImpl.G()
                        // The filter is rebuilt when transition's slot reads changed (4), so it
                        // never refers to an earlier transition.
                        if (transitionChanged || filter === emptySlot) {
                            filter = u.y_2(transition, 0)
                            composerImpl.b0(filter)
                        }
                        u_2.a0(stateList, filter as (Any?) -> Boolean)
                        contentMap.a()
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.R(860990897)
                    composerImpl.p(false)
                }
                val targetValue = targetStateHolder.value
                val hashCode = if (targetValue != null) targetValue.hashCode() else 0
                // Open-addressing lookup of the target state among the keys of contentMap
                val scrambled = hashCode * -862048943
                val mixed = scrambled xor (scrambled shl 16)
                val lowBits = mixed and 0x7f
                val mask = contentMap.d
                // lowBits (7 bits) are matched against metadata bytes, while the remaining bits,
                // masked, pick the first slot to probe.
                var probe = (mixed ushr 7) and mask
                var probeStep = 0
                var foundIndex = -1
                probing@ while (true) {
                    val metadata = contentMap.a
                    val word = probe shr 3
                    val shift = (probe and 7) shl 3
                    // Reads 8 metadata bytes starting at probe, even when they straddle two longs.
                    // JVM shifts use only the low 6 bits of the count, so shl 64 would not clear
                    // the second word. (-shift shr 63) is all ones when shift is above 0 and zero
                    // when shift is 0, which drops that word.
                    val group = (metadata[word] ushr shift) or ((metadata[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
                    // The multiply repeats lowBits in every byte, so the xor leaves a zero byte
                    // wherever a metadata byte matches.
                    val matches = lowBits * 72340172838076673L xor group
                    // This zero-byte test can flag a false candidate, so each candidate is
                    // confirmed below by comparing the stored key with targetValue.
                    var candidates = (matches - 72340172838076673L) and matches.inv() and -0x7f7f7f7f7f7f7f80L
                    while (candidates != 0L) {
                        val index = (probe + (candidates.countTrailingZeroBits() shr 3)) and mask
                        if (contentMap.b[index] == targetValue) {
                            foundIndex = index
                            break@probing
                        }
                        candidates = candidates and (candidates - 1L)
                    }
                    // Stops once this group holds the byte pattern that ends the probe chain; the
                    // target is then absent and foundIndex stays -1.
                    if (group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L != 0L) {
                        break
                    }
                    // The step grows by 8 each round (8, 16, 24…), and the mask wraps probe around
                    // the table.
                    probeStep += 8
                    probe = (probe + probeStep) and mask
                }
                // The target has no content yet, so it is recorded in stateList and contentMap is
                // rebuilt for every entry. Earlier states therefore keep their content.
                if (foundIndex < 0) {
                    composerImpl.R(861052122)
                    val iterator = stateList.listIterator()
                    var existingIndex = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            existingIndex = -1
                            break
                        }
                        if (iterator.next() == targetStateHolder.value) {
                            break
                        }
                        existingIndex++
                    }
                    if (existingIndex == -1) {
                        stateList.add(targetStateHolder.value)
                    } else {
                        // An equal value is overwritten in place rather than added again, so the
                        // target never appears twice in stateList.
                        stateList.set(existingIndex, targetStateHolder.value)
                    }
                    contentMap.a()
                    val size = stateList.size
                    for (i in 0 until size) {
                        val item = stateList[i]
                        contentMap.i(item, d0.c_2.c(-1426421288, g_2(transition, animationSpec, item, content, 1), composerImpl))
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.R(861812273)
                    composerImpl.p(false)
                }
                val measurePolicy = s_2.e(h0.b_2.v, false)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = h0.a_2.d(composerImpl, modifier)
                val nodeFactory = F0.i_2.b
                composerImpl.V()
                // composerImpl.O decides between creating the node through nodeFactory and reusing
                // the existing one. The key hash is written only when inserting or when it differs
                // from the remembered value.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(F0.i_2.f, composerImpl, measurePolicy)
                V.d_2.W(F0.i_2.e, composerImpl, localMap)
                val setKeyHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    k.c_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                V.d_2.W(F0.i_2.c, composerImpl, materialized)
                composerImpl.R(-187482432)
                val count = stateList.size
                // Every state in stateList is composed in list order, each inside its own group
                // keyed by the item.
                for (i in 0 until count) {
                    val item = stateList[i]
                    composerImpl.P(-1081873445, item)
                    val itemContent = contentMap.e(item) as ((Any?, Any?) -> Any?)?
                    if (itemContent == null) {
                        composerImpl.R(821713034)
                    } else {
                        composerImpl.R(-1081871785)
                        itemContent.invoke(composerImpl, 0)
                    }
                    composerImpl.p(false)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                composerImpl.p(true)
                currentContentKey = defaultContentKey
            } else {
                composerImpl.L()
                currentContentKey = contentKey
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = d0.a_2(transition, modifier, animationSpec, currentContentKey, content, changed, 3)
            }
        }

        /**
         * Creates a DividerLine composable.
         * @param modifier The modifier to apply to the divider.
         * @param color The color of the divider line.
         * @param thickness The thickness of the divider line.
         * @param startIndent The padding to apply at the start of the divider.
         */
        @JvmStatic
        fun DividerLine(
            modifier: r_2?,
            color: Long,
            thickness: Float,
            startIndent: Float,
            composer: V.n_2,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(-1249392198)
            // changed1 holds one default bit per parameter: 1 for modifier, 2 for color and 4 for
            // thickness.
            val modifierDefault = changed1 and 1
            var dirty: Int
            var modifier2 = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if (changed and 6 == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if (changed and 0x30 == 0) {
                // A defaulted color is never compared; its slot is marked unchanged.
                dirty = dirty or (if (changed1 and 2 == 0 && composerImpl.e(color)) 32 else 16)
            }
            val thicknessDefault = changed1 and 4
            if (thicknessDefault != 0) {
                dirty = dirty or 0x180
            } else if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.c(thickness)) 256 else 128)
            }
            var color2 = color
            var thickness2 = thickness
            var startIndent2 = startIndent
            // startIndent's slot is forced to unchanged (0xc00), so only bit 0 and the first three
            // slots decide skipping (1170 = 2 + 16 + 128 + 1024).
            if ((dirty or 0xc00) and 0x493 == 1170 && composerImpl.x()) {
                composerImpl.L()
            } else {
                composerImpl.N()
                var indentModifier: r_2 = h0.o_2.a
                if (changed and 1 != 0 && !composerImpl.w()) {
                    composerImpl.L()
                } else {
                    if (modifierDefault != 0) {
                        modifier2 = indentModifier
                    }
                    if (changed1 and 2 != 0) {
                        // The default color is the theme color from A_2.a combined with 0.12f
                        // through t_2.b.
                        color2 = t_2.b(0.12f, (composerImpl.k(A_2.a) as O.y_2).e())
                    }
                    if (thicknessDefault != 0) {
                        thickness2 = 1f
                    }
                    startIndent2 = 0f
                }
                composerImpl.q()
                // Padding is added only for a nonzero indent, and only on the start edge.
                if (startIndent2 != 0f) {
                    indentModifier = androidx.compose.foundation.layout.a_2.m(indentModifier, startIndent2, 0f, 0f, 0f, 14)
                }
                val resolvedThickness: Float
                if (a1.e_2.a(thickness2, 0f)) {
                    composerImpl.R(-129374855)
                    // A zero thickness draws a single-pixel line
                    resolvedThickness = 1f / (composerImpl.k(r0_2.f) as a1.b_2).c()
                    composerImpl.p(false)
                } else {
                    composerImpl.R(-129316234)
                    composerImpl.p(false)
                    resolvedThickness = thickness2
                }

                // Create the divider line
                val dividerModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifier2!!.i(indentModifier), 1f),
                        resolvedThickness
                    ),
                    color2,
                    K_2.a
                )
                s_2.a(dividerModifier, composerImpl, 0)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = U_2(modifier2, color2, thickness2, startIndent2, changed, changed1)
            }
        }

        @JvmStatic
        fun ProvideEditorCompositionLocals(content: d0.b_2, composer: V.n_2, changed: Int) {
            val composerImpl = composer as V.r_2
            composerImpl.T(674185128)
            // With a single parameter, mask 3 checks just bit 0 and the unchanged bit of content's
            // slot.
            if ((if (changed and 6 == 0) (if (composerImpl.h(content)) 4 else 2) or changed else changed) and 3 == 2 && composerImpl.x()) {
                composerImpl.L()
            } else {
                val registryLocal = e0.m_2.a
                val parentRegistry = composerImpl.k(registryLocal) as e0.k_2
                val inputs = arrayOf<Any?>(parentRegistry)
                val saver = H3.l_2(V_2.v, 10, E.U_2(parentRegistry, 1))
                val registryChanged = composerImpl.h(parentRegistry)
                var init = composerImpl.G()
                // init is rebuilt when parentRegistry changes, so it never holds an earlier
                // registry.
                if (registryChanged || init === m_2.a) {
                    init = Aa.h_2(5, parentRegistry)
                    composerImpl.b0(init)
                }
                val holder = G_2.m0(inputs, saver, init as () -> Any?, composerImpl, 0, 4) as W_2
                V.d_2.a(registryLocal.a(holder), d0.c_2.c(1863926504, B.x_2(holder, content, 6), composerImpl), composerImpl, 56)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = O_2(content, changed, 1)
            }
        }

        // Packs two floats into one long, the first in the high 32 bits
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // The mask stops a negative second float from sign-extending over the high half. For
            // example, packFloats(1f, 2f) is 0x3F80000040000000.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Builds a column holding a row. The row contains a start box with thumbs down, a centre
         * button placed directly in the row, and an end box with thumbs up.
         */
        @JvmStatic
        fun ThumbsRatingRow(
            playerViewModel: PlayerViewModel,
            modifier: r_2?,
            disabled: Boolean,
            composer: V.n_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as V.r_2
            composerImpl.T(567500407)
            var dirty = if (changed and 6 == 0) {
                (if (if (changed and 8 == 0) composerImpl.f(playerViewModel) else composerImpl.h(playerViewModel)) 4 else 2) or changed
            } else {
                changed
            }
            if (changed and 0x30 == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
            }
            val disabledDefault = defaults and 4
            if (disabledDefault != 0) {
                dirty = dirty or 0x180
            } else if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.g(disabled)) 256 else 128)
            }
            var isDisabled = disabled
            // Three slots, so the skip mask is 0x93 and 146 = 2 + 16 + 128.
            if (dirty and 0x93 == 146 && composerImpl.x()) {
                composerImpl.L()
            } else {
                if (disabledDefault != 0) {
                    isDisabled = false
                }
                val columnPolicy = B.A_2.a(B.l_2.b, h0.b_2.H, composerImpl, 6)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnModifier = h0.a_2.d(composerImpl, modifier)
                val nodeFactory = F0.i_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = F0.i_2.f
                V.d_2.W(setMeasurePolicy, composerImpl, columnPolicy)
                val setLocalMap = F0.i_2.e
                V.d_2.W(setLocalMap, composerImpl, columnLocals)
                val setKeyHash = F0.i_2.i
                if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                    k.c_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = F0.i_2.c
                V.d_2.W(setModifier, composerImpl, columnModifier)
                val emptyModifier = h0.o_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(emptyModifier, 1f),
                        v8.a_2.b(composerImpl).X * 1.5f
                    ),
                    0f,
                    v8.a_2.b(composerImpl).e,
                    0f,
                    0f,
                    13
                )
                val spacing = v8.a_2.b(composerImpl).f * 2f
                val rowPolicy = c0_2.a(B.i_2(spacing, true, B.k_2(2, 1)), h0.b_2.E, composerImpl, 0)
                val rowKeyHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = h0.a_2.d(composerImpl, rowModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composerImpl, rowPolicy)
                V.d_2.W(setLocalMap, composerImpl, rowLocals)
                if (composerImpl.O || composerImpl.G() != rowKeyHash) {
                    k.c_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                V.d_2.W(setModifier, composerImpl, rowMaterialized)
                val startAlignment = h0.b_2.C
                val startBoxModifier = androidx.compose.foundation.layout.c_2.b(emptyModifier, 1f)
                val startBoxPolicy = s_2.e(startAlignment, false)
                val startBoxKeyHash = composerImpl.P
                val startBoxLocals = composerImpl.m()
                val startBoxMaterialized = h0.a_2.d(composerImpl, startBoxModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composerImpl, startBoxPolicy)
                V.d_2.W(setLocalMap, composerImpl, startBoxLocals)
                if (composerImpl.O || composerImpl.G() != startBoxKeyHash) {
                    k.c_2.u(startBoxKeyHash, composerImpl, startBoxKeyHash, setKeyHash)
                }
                V.d_2.W(setModifier, composerImpl, startBoxMaterialized)
                val enabled = !isDisabled
                composerImpl.R(1796232967)
                val viewModelBits = dirty and 0xe
                // The callback is recreated when the view model's slot reads changed, or, with bit
                // 8 set, when h reports a change. Otherwise the cached reference is kept.
                val thumbsDownChanged = viewModelBits == 4 || (dirty and 8 != 0 && composerImpl.h(playerViewModel))
                var thumbsDownAction = composerImpl.G()
                val emptySlot = m_2.a
                if (thumbsDownChanged || thumbsDownAction === emptySlot) {
                    val reference = playerViewModel::onThumbsDownTapped
                    composerImpl.b0(reference)
                    thumbsDownAction = reference
                }
                composerImpl.p(false)
                val thumbsDownModifier = androidx.compose.foundation.layout.c_2.j(emptyModifier, v8.a_2.b(composerImpl).X)
                // 196608 (0x30000) sets both low bits of slot 5, the content lambda.
                S.e0_2.d(
                    thumbsDownAction as () -> Unit,
                    thumbsDownModifier,
                    enabled,
                    null,
                    null,
                    d0.c_2.c(-889576652, G0_2(0, isDisabled), composerImpl),
                    composerImpl,
                    196608,
                    24
                )
                // Closes the start box; the centre button that follows is emitted directly in the
                // row.
                composerImpl.p(true)
                composerImpl.R(-467891542)
                val centerChanged = viewModelBits == 4 || (dirty and 8 != 0 && composerImpl.h(playerViewModel))
                var centerAction = composerImpl.G()
                if (centerChanged || centerAction === emptySlot) {
                    centerAction = player.W_2(playerViewModel, 1)
                    composerImpl.b0(centerAction)
                }
                val onCenterTapped = centerAction as () -> Unit
                composerImpl.p(false)
                S.e0_2.d(
                    onCenterTapped,
                    null,
                    enabled,
                    null,
                    null,
                    d0.c_2.c(-351033746, G0_2(1, isDisabled), composerImpl),
                    composerImpl,
                    196608,
                    26
                )
                val endAlignment = h0.b_2.w
                val endBoxModifier = androidx.compose.foundation.layout.c_2.b(emptyModifier, 1f)
                val endBoxPolicy = s_2.e(endAlignment, false)
                val endBoxKeyHash = composerImpl.P
                val endBoxLocals = composerImpl.m()
                val endBoxMaterialized = h0.a_2.d(composerImpl, endBoxModifier)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                V.d_2.W(setMeasurePolicy, composerImpl, endBoxPolicy)
                V.d_2.W(setLocalMap, composerImpl, endBoxLocals)
                if (composerImpl.O || composerImpl.G() != endBoxKeyHash) {
                    k.c_2.u(endBoxKeyHash, composerImpl, endBoxKeyHash, setKeyHash)
                }
                V.d_2.W(setModifier, composerImpl, endBoxMaterialized)
                composerImpl.R(1796268069)
                val thumbsUpChanged = viewModelBits == 4 || (dirty and 8 != 0 && composerImpl.h(playerViewModel))
                var thumbsUpAction = composerImpl.G()
                if (thumbsUpChanged || thumbsUpAction === emptySlot) {
                    val reference = playerViewModel::onThumbsUpTapped
                    composerImpl.b0(reference)
                    thumbsUpAction = reference
                }
                composerImpl.p(false)
                val thumbsUpModifier = androidx.compose.foundation.layout.c_2.j(emptyModifier, v8.a_2.b(composerImpl).X)
                S.e0_2.d(
                    thumbsUpAction as () -> Unit,
                    thumbsUpModifier,
                    enabled,
                    null,
                    null,
                    d0.c_2.c(-667584661, G0_2(2, isDisabled), composerImpl),
                    composerImpl,
                    196608,
                    24
                )
                // These three calls close the end box, the row and the column, in that order.
                composerImpl.p(true)
                composerImpl.p(true)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = F0_2(playerViewModel, modifier, isDisabled, changed, defaults)
            }
        }

        /**
         * Valid indexes are 0 until size, so an empty list rejects every index.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    h3.a_2.n("Index ", index, " is out of bounds. The list has ", size, " elements.")
                )
            }
        }

        /**
         * Order is checked first, so (5, 2) throws IllegalArgumentException even when both indexes
         * are out of range. toIndex may equal size as an exclusive end, so (0, 0) passes on an
         * empty list.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    h3.a_2.n("Indices are out of order. fromIndex (", fromIndex, ") is greater than toIndex (", toIndex, ").")
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(h3.a_2.m(fromIndex, "fromIndex (", ") is less than 0."))
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ")")
            }
        }

        /**
         * At exactly 1f the same modifier is returned and nothing is added.
         */
        @JvmStatic
        fun applyAlpha(e: r_2, alpha: Float): r_2 {
            return if (alpha != 1f) androidx.compose.ui.graphics.a_2.b(e, 0f, 0f, alpha, 0f, 0f, null, true, null, 126971) else e
        }

        /**
         * Must run in the producer's own coroutine context and suspends on a continuation handed
         * to the producer through o0. block runs in finally, so it runs after a normal return, a
         * failure or a cancellation.
         */
        @JvmStatic
        suspend fun awaitClose(producer: fb.x_2, block: () -> Unit) {
            if (coroutineContext[db.y_2.w] !== producer) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val cancellable = db.m_2(1, n5.c_2.u(continuation))
                    cancellable.s()
                    (producer as w_2).o0(Ba.l_2(5, cancellable))
                    cancellable.r()
                }
            } finally {
                block()
            }
        }

        /**
         * message may be null, in which case the exception carries no text.
         */
        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Joins with exactly one slash: "base/a" with "/b" and "base/a/" with "b" both give
         * "base/a/b". Only one leading slash is stripped, so "//b" gives "base/a//b". URI.create
         * throws IllegalArgumentException if the result does not parse.
         */
        @JvmStatic
        fun appendPath(uri: URI, path: String): URI {
            val base = uri.toString()
            val relative = if (path.startsWith("/")) path.substring(1) else path
            return URI.create(R5.l_2.j(base).append(if (base.endsWith("/")) "" else "/").append(relative).toString())
        }

        /**
         * Channels are expected in 0..255. Writes hue in degrees, then saturation and lightness in
         * 0..1, into hsl[0..2]. For example, (255, 0, 0) gives 0, 1, 0.5 and (0, 0, 255) gives
         * 240, 1, 0.5.
         */
        @JvmStatic
        fun rgbToHsl(r: Int, g: Int, b: Int, hsl: FloatArray) {
            var r2 = r.toFloat() / 255.0f
            var g2 = g.toFloat() / 255.0f
            var b2 = b.toFloat() / 255.0f
            var max = Math.max(r2, Math.max(g2, b2))
            var min = Math.min(r2, Math.min(g2, b2))
            var delta = max - min
            var l = (max + min) / 2.0f
            var h = 0.0f // Will be set below
            var s = 0.0f // Will be set below

            // Grey has hue and saturation 0. This branch also prevents a zero saturation divisor,
            // which can only occur when l is 0 or 1, and in that case max equals min.
            if (max == min) {
                h = 0.0f
                s = 0.0f
            } else {
                if (max == r2) {
                    // Kotlin's % keeps the sign, so g below b gives a negative value that is moved
                    // into range below. For example, (255, 0, 128) gives about -30 degrees, which
                    // becomes 330.
                    h = ((g2 - b2) / delta % 6.0f)
                } else if (max == g2) {
                    h = ((b2 - r2) / delta + 2f)
                } else {
                    h = ((r2 - g2) / delta + 4f)
                }

                s = delta / (1.0f - Math.abs(2.0f * l - 1.0f))
            }

            var hDegrees = h * 60.0f
            hDegrees = hDegrees % 360.0f
            if (hDegrees < 0.0f) {
                hDegrees += 360.0f
            }

            hsl[0] = G_2.O(hDegrees, 0.0f, 360.0f) // Clamp hue to [0, 360]
            hsl[1] = G_2.O(s, 0.0f, 1.0f)           // Clamp saturation to [0, 1]
            hsl[2] = G_2.O(l, 0.0f, 1.0f)           // Clamp lightness to [0, 1]
        }

        /**
         * Proxy requires annotationClass to be an interface and throws IllegalArgumentException
         * otherwise. Because the cast is unchecked, a wrong T fails only where the result is used.
         */
        @JvmStatic
        fun <T : Any> createAnnotationInstance(annotationClass: Class<*>, values: Map<*, *>?, methods: List<*>): T {
            val hashCodeValue = ab.j.t(Na.p_2(22, values))
            val toStringValue = ab.j.t(D.j(annotationClass, 25, values))
            return Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf<Class<*>>(annotationClass),
                V9.b_2(annotationClass, values, toStringValue, hashCodeValue, methods)
            ) as T
        }

        /**
         * xa.e_2 parts are joined directly and xa.d_2 parts with "#"; any other signature type
         * throws D6.n_2.
         */
        @JvmStatic
        fun toMemberSignature(signature: u0_2): ra.n_2 {
            val result: ra.n_2
            if (signature is xa.e_2) {
                result = ra.n_2(signature.e + signature.f)
            } else {
                if (signature !is xa.d_2) {
                    throw D6.n_2(0)
                }
                result = ra.n_2(signature.e + "#" + signature.f)
            }
            return result
        }

        // True if an annotation of type O0.l_2 intersects the whole text range
        @JvmStatic
        fun hasMatchingAnnotation(text: O0.f_2): Boolean {
            val length = text.v.length
            val annotations = text.y
            // A null annotation list gives false.
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val range = annotations[i] as O0.d_2
                    if (range.a is O0.l_2 && O0.g_2.c(0, length, range.b, range.c)) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * Reads a 5-bit field; the mask keeps the result in 0..31 even for a negative value. For
         * example, extractBits(864, 5) is 27, since 864 is 0b11011_00000.
         */
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            return (value shr shift) and 0x1F
        }

        // True when both packed floats are finite
        @JvmStatic
        fun isFiniteBits(bits: Long): Boolean {
            // Works on each 32-bit half separately. A half becomes zero exactly when its exponent
            // bits are all ones, meaning infinity or NaN. The next line flags any zero half; since
            // each masked half is below 2^31, the borrow gives no false hits.
            val exponents = (bits and 0x7f8000007f800000L) xor 0x7f8000007f800000L
            return (exponents.inv() and (exponents - 4294967297L) and -0x7fffffff80000000L) == 0L
        }

        /**
         * Both sign bits are cleared before comparing, so the sign of either float is ignored.
         */
        @JvmStatic
        fun isSpecifiedBits(bits: Long): Boolean {
            return (bits and 0x7fffffff7fffffffL) != 9205357640488583168L
        }

        /**
         * Uses the same mask and constant as isSpecifiedBits, so it returns the opposite result
         * for every input.
         */
        @JvmStatic
        fun isUnspecifiedBits(bits: Long): Boolean {
            return (bits and 0x7fffffff7fffffffL) == 9205357640488583168L
        }
    }
}

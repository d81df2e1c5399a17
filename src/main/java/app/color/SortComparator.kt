/*
 * Implements one Comparator over untyped operands, with the ordering fixed at construction by
 * kind, from twenty-four numbered cases. Each call dispatches on kind, casts both operands and
 * returns a negative, zero or positive result; an operand of the wrong type fails with
 * ClassCastException. Kind 18 builds fresh instances of kinds 20 and 21 to pick the best track of
 * each list and to compare those tracks, so those cases depend on each other. Several kinds
 * subtract Int fields directly, and several compare b against a to reverse the order.
 */
package app.color

import callback.BundleCallback
import comparison.ActiveComparisonChain
import comparison.ComparisonChain
import events.EventBatch
import events.TimedEvent
import listener.ListenerCallback
import naming.FileNaming
import node.LayoutNode
import ordered.OrderedItem
import ordering.Comparisons
import ranking.RankedEntry
import samples.Sample
import trackselection.AudioTrackInfo
import trackselection.TextTrackInfo
import trackselection.TrackCandidate
import trackselection.TrackSelector
import trackselection.VideoTrackInfo
import tuple.Tuple
import weighted.WeightedItem
import java.io.File
import java.util.Collections

/**
 * Comparator whose ordering is selected by [kind]; each kind casts both operands to the type
 * it orders. Kinds without a branch of their own compare byte arrays.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> {
                // larger volume first
                a as ColorBox; (b as ColorBox).volume() - a.volume()
            }
            1 -> {
                a as LayoutNode; b as LayoutNode
                val zIndex = a.layoutDelegate.measurePassDelegate.zIndex
                val otherZIndex = b.layoutDelegate.measurePassDelegate.zIndex
                // Lower zIndex sorts first; an equal zIndex falls back to placeOrder ascending.
                if (zIndex == otherZIndex) a.placeOrder().compareTo(b.placeOrder()) else zIndex.compareTo(otherZIndex)
            }
            // Delegates to a shared function whose result must be a Number.
            2 -> (Comparisons.compareFunction.invoke(a, b) as Number).toInt()
            3 -> {
                // newest first
                a as File; (b as File).lastModified().compareTo(a.lastModified())
            }
            // Ascending by the natural order of key.
            4 -> (a as BundleCallback).key.compareTo((b as BundleCallback).key)
            5 -> {
                // Orders by span, second minus first, smallest span first. Example: (2, 7) has
                // span 5 and (0, 3) has span 3, so the result is 2 and (0, 3) sorts first.
                a as Tuple; b as Tuple
                (a.second as Number).toInt() - (a.first as Number).toInt() -
                    ((b.second as Number).toInt() - (b.first as Number).toInt())
            }
            6 -> {
                // The operands are swapped, so higher priority sorts first.
                a as ListenerCallback; (b as ListenerCallback).priority.compareTo(a.priority)
            }
            7 -> {
                // Descending by file name, because b's name is compared against a's.
                a as File; (b as File).name.compareTo(a.name)
            }
            8 -> {
                a as File; b as File
                val name = a.name
                val prefixLength = FileNaming.prefixLength
                // Only the first prefixLength characters count. substring throws
                // StringIndexOutOfBoundsException if either name is shorter, and files with equal
                // prefixes compare as equal.
                name.substring(0, prefixLength).compareTo(b.name.substring(0, prefixLength))
            }
            9 -> {
                a as OrderedItem; b as OrderedItem
                a.order.compareTo(b.order)
            }
            10 -> {
                a as EventBatch; b as EventBatch
                // Ascending by the batch header's index.
                a.header.index.compareTo(b.header.index)
            }
            11 -> {
                a as TimedEvent; b as TimedEvent
                a.time.compareTo(b.time)
            }
            12 -> {
                a as RankedEntry; b as RankedEntry
                // Highest score comes first, then name and detail ascending break ties.
                var result = b.score.compareTo(a.score)
                if (result == 0) {
                    result = a.name.compareTo(b.name)
                    if (result == 0) {
                        result = a.detail.compareTo(b.detail)
                    }
                }
                result
            }
            13 -> {
                a as RankedEntry; b as RankedEntry
                // Same three-level shape as kind 12, but keyed on rank first and with every level
                // descending.
                var result = b.rank.compareTo(a.rank)
                if (result == 0) {
                    result = b.name.compareTo(a.name)
                    if (result == 0) {
                        result = b.detail.compareTo(a.detail)
                    }
                }
                result
            }
            14 -> {
                // Subtracting with b first puts heavier items first.
                a as WeightedItem; (b as WeightedItem).weight - a.weight
            }
            15 -> {
                // -1 sorts before every other value
                val first = a as Int
                val second = b as Int
                // Example: 5 against -1 gives 1, -1 against 5 stays -1, and 3 against 5 gives -2.
                var result = -1
                if (first == -1) {
                    if (second == -1) {
                        result = 0
                    }
                } else {
                    result = if (second == -1) 1 else first - second
                }
                result
            }
            16 -> {
                val list = a as List<*>
                val list1 = b as List<*>
                val first = list[0] as TrackCandidate
                val other = list1[0] as TrackCandidate
                // Each operand is a list represented by its first element, so an empty list
                // throws; the lower score sorts first.
                first.score.compareTo(other.score)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val list = a as List<AudioTrackInfo>
                @Suppress("UNCHECKED_CAST")
                val list1 = b as List<AudioTrackInfo>
                // Each list is represented by its greatest entry under the element type's natural
                // order, and Collections.max throws on an empty list.
                Collections.max(list).compareWith(Collections.max(list1))
            }
            18 -> {
                val list = a as List<*>
                val list1 = b as List<*>
                // Compares, in order, the non-quality preferences of each list's best track under
                // kind 20, then the list sizes, then each list's best track under kind 21 using
                // kind 21 again.
                ComparisonChain.classify(
                    VideoTrackInfo.compareNonQualityPreferences(
                        Collections.max(list, SortComparator(20)) as VideoTrackInfo,
                        Collections.max(list1, SortComparator(20)) as VideoTrackInfo,
                    )
                )
                    .compare(list.size, list1.size)
                    .compare(
                        Collections.max(list, SortComparator(21)) as VideoTrackInfo,
                        Collections.max(list1, SortComparator(21)) as VideoTrackInfo,
                        SortComparator(21),
                    )
                    .result()
            }
            // Only the first element of each list is compared, so empty lists throw.
            19 -> {
                val list = a as List<*>
                val list1 = b as List<*>
                (list[0] as TextTrackInfo).compareWith(list1[0] as TextTrackInfo)
            }
            // Delegates entirely to VideoTrackInfo's comparison of non-quality preferences.
            20 -> VideoTrackInfo.compareNonQualityPreferences(a as VideoTrackInfo, b as VideoTrackInfo)
            21 -> {
                a as VideoTrackInfo; b as VideoTrackInfo
                // The direction depends on a alone: when a is within both limits the value
                // ordering is used as is, otherwise it is reversed.
                val ordering = if (a.isWithinMaxConstraints && a.isWithinRendererCapabilities) {
                    TrackSelector.formatValueOrdering
                } else {
                    TrackSelector.formatValueOrdering.reverse()
                }
                val chain = ActiveComparisonChain.INSTANCE
                // When a's parameters force the lowest bitrate, bitrate is compared first in
                // reversed order, before pixel count and bitrate under the chosen ordering.
                val forceLowestBitrate = a.parameters.forceLowestBitrate
                val bitrate = a.bitrate
                (if (forceLowestBitrate) chain.compare(bitrate, b.bitrate, TrackSelector.formatValueOrdering.reverse()) else chain)
                    .compare(a.pixelCount, b.pixelCount, ordering)
                    .compare(bitrate, b.bitrate, ordering)
                    .result()
            }
            22 -> {
                a as Sample; b as Sample
                // Ascending by index, through Int subtraction.
                a.index - b.index
            }
            23 -> {
                a as Sample; b as Sample
                // Ascending by value.
                a.value.compareTo(b.value)
            }
            else -> {
                // shorter arrays first, then the first differing byte
                val ab = a as ByteArray
                val bb = b as ByteArray
                if (ab.size == bb.size) {
                    // Bytes are signed, so 0x80 (-128) sorts before 0x01; equal-length arrays with
                    // identical bytes compare as 0.
                    for (index in ab.indices) {
                        val left = ab[index]
                        val right = bb[index]
                        if (left != right) {
                            return left - right
                        }
                    }
                    0
                } else ab.size - bb.size
            }
        }
    }
}

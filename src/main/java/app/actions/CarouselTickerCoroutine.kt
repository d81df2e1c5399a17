package app.actions

import V.Y_2
import V.c0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Advances the carousel while the scope is active, putting the next item
 * alternately into the even and the odd slot.
 */
class CarouselTickerCoroutine(
    private val items: List<Function3<Any?, Any?, Any?, Any?>>,
    private val index: c0_2,
    private val evenSlot: Y_2<Function3<Any?, Any?, Any?, Any?>>,
    private val oddSlot: Y_2<Function3<Any?, Any?, Any?, Any?>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(carouselDelay)
            val count = carouselCount
            val next = index.j() + 1
            // Wraps the counter into the list. An empty items list makes this throw
            // ArithmeticException.
            val position = next % items.size
            // Parity of next picks the slot, e.g. index 0 gives next 1, so items[1] goes to
            // oddSlot.
            if (next % 2 == 0) {
                evenSlot.value = items[position]
            } else {
                oddSlot.value = items[position]
            }
            // The index is saved only after a slot is written, so the next pass continues from
            // this value.
            index.k(next)
        }
    }
}

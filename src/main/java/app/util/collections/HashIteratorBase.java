package app.util.collections;

import pool.ObjectPool;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * Base whose owner is either a hash set being iterated or a byte buffer read as shorts.
 */
public abstract class HashIteratorBase{
    public Object owner;
    public int nextIndex;
    /**
     * In buffer use this holds the start offset in bytes, and expectedModCount holds the readable
     * length.
     */
    public int lastReturned;
    public int expectedModCount;
    public HashIteratorBase() {
        // the shared pool is created on first use
        if (ObjectPool.instance == null) {
            ObjectPool.instance = new ObjectPool(4);
        }
    }

    // Reads the short at index i past the start offset, or 0 beyond the length
    public int getShortAt(int i) {
        // i counts bytes, not shorts. With a start of 4, i = 2 reads bytes 6 and 7.
        return i < expectedModCount ? ((ByteBuffer) owner).getShort(lastReturned + i) : 0;
    }

    public void checkForComodification() {
        if (((ElementHashSet) owner).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipEmpty() {
        // Slots with a negative hash are passed over; scanning stops at size.
        while (nextIndex < ((ElementHashSet) owner).size && ((ElementHashSet) owner).hashes[nextIndex] < 0) {
            nextIndex++;
        }
    }

    public boolean hasNext() {
        return nextIndex < ((ElementHashSet) owner).size;
    }

    public void remove() {
        checkForComodification();
        if (lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        ((ElementHashSet) owner).compact();
        ((ElementHashSet) owner).removeAt(lastReturned);
        // Reset so that a second remove without a next call throws.
        lastReturned = -1;
        // Taking the new count keeps this iterator's own removal from tripping the comodification
        // check.
        expectedModCount = ((ElementHashSet) owner).modCount;
    }

    public HashIteratorBase(int i) {}
}

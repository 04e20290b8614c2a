/*
 * Keeps a reusable, lazily created element for each integer index. Subclasses allocate the arrays
 * through newArray and fill slots through createElement. ensureCapacity picks the layout: when the
 * limit fits within the larger of size and minSize, elements are stored directly by index.
 * Otherwise a chunk-sized array is used as a ring, and positions records which index each slot
 * currently holds. get calls ensureCapacity with the stored limit and then returns the slot's
 * element, passing it to recycle first when the slot last served a different index.
 */
package com.mivorio.dev518376.app526601;

import java.util.Arrays;

public abstract class IndexedPool<E> {
    private E[] elements;
    private int size;
    private int[] positions;
    private int minSize;
    private int chunkSize;
    
    protected IndexedPool(int minSize, int chunkSize) {
        this.minSize = minSize;
        this.chunkSize = chunkSize;
    }

    protected abstract E[] newArray(int size);
    protected abstract E createElement();
    protected abstract void recycle(E e);
    
    public final void ensureCapacity(int size, int limit) {
        if ((elements != null) && (size > elements.length)) {
            // Growth rounds up to the next whole chunk above size. With chunkSize 16 and size 20,
            // 20/16 = 1, so the new length is (1+1)*16 = 32. An exact multiple such as 32 still
            // gains an extra chunk and becomes 48.
            size = (size / this.chunkSize + 1) * this.chunkSize;
            if (positions != null) {
                if ((elements == null) ||
                    (elements.length < positions.length)) {
                    
                    throw new IllegalStateException("positions.length > elements.length");
                }
                E[] newElements = newArray(size);
                int[] newPositions = new int[size];
                Arrays.fill(newPositions, -1);
                for (int i = 0; i < positions.length; ++i) {
                    int p = positions[i];
                    if (p != -1) {
                        // Each tracked slot moves to its index modulo the new length. Slots that
                        // hold no index have their elements recycled and dropped.
                        int modPosition = p % size;
                        newElements[modPosition] = elements[i];
                        newPositions[modPosition] = p;
                    } else {
                        E e = elements[i];
                        if (e != null) {
                            recycle(e);
                        }
                    }
                }
                elements = newElements;
                positions = newPositions;
                
            } else if (elements != null) {
                E[] newElements = newArray(size);
                System.arraycopy(elements, 0, newElements, 0, elements.length);
                elements = newElements;
            }
        }
        // Runs only while no array exists yet. Example with minSize 10 and size 16: a limit of 12
        // is at most 16, so a direct array of max(12, 16) = 16 is made. A limit of 40 instead gets
        // a ring of max(16, chunkSize) slots, with every position set to -1 to mark it empty.
        if (elements == null) {
            int maxSize = Math.max(size, minSize);
            if (limit <= maxSize) {
                elements = newArray(Math.max(limit, size));
                positions = null;
            } else {
                size = Math.max(size, chunkSize);
                elements = newArray(size);
                positions = new int[size];
                Arrays.fill(positions, -1);
            }
        }
        // The field size holds the limit, not the array length; get compares it with
        // elements.length to choose between direct and ring indexing.
        this.size = limit;
        
    }
    /**
     * Makes sure the slot for a position holds an element, creating or recycling it as needed, and
     * returns that element.
     */
    public final E get(int position) {
        ensureCapacity(elements != null ? elements.length : chunkSize, size);
        
        if (elements != null) {
            if (elements.length >= size) {
                if (elements[position] == null) {
                    elements[position] = createElement();
                }
                return elements[position];
            } else {
                // Ring path example with 16 slots: index 37 maps to slot 5. If slot 5 last served
                // index 21, its element is recycled and then returned for 37, and positions[5]
                // becomes 37.
                int modPosition = position % elements.length;
                if (elements[modPosition] == null) {
                    elements[modPosition] = createElement();
                } else if (
                    (positions == null) ||
                    (positions[modPosition] != position))
                {
                    recycle(elements[position % elements.length]);
                }
                if (positions != null) {
                    positions[modPosition] = position;
                }
                return elements[modPosition];
            }
        }
        return null;
    }
}

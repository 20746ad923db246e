package kotlin.jvm.internal

// Helpers that copy the elements of a collection into an array
public object f_2 {
    /**
     * Shared empty result, so every empty input returns this same instance.
     */
    @JvmField
    public val a: Array<Any?> = arrayOfNulls<Any?>(0)

    /**
     * The reported size is only a starting capacity; the iterated element count decides the
     * returned length.
     */
    @JvmStatic
    public fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return a
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return a
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
                if (!iterator.hasNext()) return result
                // More elements than the reported size: grow by half, capped just below Int.MAX_VALUE
                var newSize = (count * 3 + 1) ushr 1
                // A result not above count means count * 3 overflowed.
                if (newSize <= count) {
                    newSize = Int.MAX_VALUE - 2
                    if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = java.util.Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                // Fewer elements than the reported size: trim to what was copied
                return java.util.Arrays.copyOf(result, count)
            }
            i = count
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public fun <T> b(collection: Collection<*>, array: Array<T>): Array<T> {
        val size = collection.size
        if (size == 0) {
            // A null in the first slot marks that no elements were copied.
            if (array.isNotEmpty()) array[0] = null as T
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null as T
            return array
        }
        var result: Array<T> = if (size <= array.size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
        }
        var i = 0
        while (true) {
            val count = i + 1
            // The cast is unchecked; an element of the wrong type fails at the array store.
            result[i] = iterator.next() as T
            if (count >= result.size) {
                if (!iterator.hasNext()) return result
                // More elements than the reported size: grow by half, capped just below Int.MAX_VALUE
                var newSize = (count * 3 + 1) ushr 1
                if (newSize <= count) {
                    newSize = Int.MAX_VALUE - 2
                    if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = java.util.Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // Mark the end of the copied elements in the caller's array
                    array[count] = null as T
                    return array
                }
                // The result was allocated or grown here, so it is trimmed to the copied count.
                return java.util.Arrays.copyOf(result, count)
            }
            i = count
        }
    }
}

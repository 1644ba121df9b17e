package app.collection

import androidx.collection.SparseArrayCompat

/**
 * size() is read again on every hasNext call, not captured once.
 */
fun <T> SparseArrayCompat<T>.valueIterator(): Iterator<T> {
    return object : Iterator<T> {
        var index = 0
        override fun hasNext() = index < size()
        override fun next() = valueAt(index++)
    }
}

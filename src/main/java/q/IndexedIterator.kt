package q

/**
 * h() is read again on every hasNext call, not captured once.
 */
fun <T> h_2<T>.a(): Iterator<T> {
    return object : Iterator<T> {
        var index = 0
        override fun hasNext() = index < h()
        override fun next() = i(index++)
    }
}

/*
 * Exposes a ViewGroup's children as a Sequence; each iteration starts a fresh ViewGroupIterator at
 * index 0.
 */
package app.views

import android.view.View
import android.view.ViewGroup

/**
 * 获得ViewGroup下的所有孩子
 */
fun ViewGroup.children(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            return ViewGroupIterator(this@children)
        }
    }
}

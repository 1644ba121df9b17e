/*
 * Walks a ViewGroup's children by index, reading childCount on each check, and can remove the
 * child last returned.
 */
package app.views

import android.view.View
import android.view.ViewGroup

/**
 * ViewGroup迭代器
 * 设置之后可以获取设置的ViewGroup的所有孩子
 */
class ViewGroupIterator(val group: ViewGroup) : Iterator<View>, MutableIterator<View> {

    var index = 0
    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Decrementing first means the next call returns the child that shifted into the removed
        // slot.
        group.removeViewAt(--index)
    }
}

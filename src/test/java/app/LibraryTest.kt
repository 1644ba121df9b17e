/*
 * Exercises small library helpers on inputs built in place: a hand-laid little-endian buffer, a
 * temporary folder tree, lambdas and lists of known shape, and real views and sparse arrays from
 * Robolectric's Android runtime. Each test checks exact values, messages or order, so a change in
 * ordering or message text fails here.
 */
package app

import android.view.View
import android.widget.LinearLayout
import androidx.collection.SparseArrayCompat
import app.buffer.FlatTable
import app.codec.BufferCodec
import app.collection.valueIterator
import app.exceptions.SuppressingStrategy
import app.exceptions.android.AndroidStrategy
import app.files.FileTreeWalk
import app.intrinsics.TypeCasts
import app.random.PlatformThreadLocalRandom
import app.views.children
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun flatTableReadsFieldOffsetsFromItsVtable() {
        // vtable at 4: size 8, table size 8, slot 4 -> 12, slot 6 -> absent (0); table at 16.
        val buffer = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(4, 8).putShort(6, 8).putShort(8, 12).putShort(10, 0).putInt(16, 12)
        val table = FlatTable()
        assertNotNull(BufferCodec.defaultCodec)
        table.init(16, buffer)
        assertEquals(listOf(4, 8), listOf(table.vtable, table.vtableSize))
        // The vtable is 8 bytes long: 4 bytes of sizes followed by slots 4 and 6. Offset 8 lies at
        // or past that size, so it reads 0 just like the absent slot 6.
        assertEquals(listOf(12, 0, 0), listOf(4, 6, 8).map(table::getFieldOffset))
        // Passing a null buffer resets position, vtable and vtable size to 0 instead of throwing.
        table.init(16, null)
        assertEquals(listOf(0, 0, 0), listOf(table.position, table.vtable, table.vtableSize))
    }

    @Test
    fun bottomUpWalkYieldsChildrenBeforeTheirFolder() {
        val root = temp.newFolder("root")
        File(root, "a/b").mkdirs()
        File(root, "a/b/x.txt").writeText("x")
        File(root, "y.txt").writeText("y")
        // Paths are relative to root, so the root itself appears as the empty string.
        val names = FileTreeWalk(root).toList().map { it.relativeTo(root).path }
        assertEquals(setOf("", "a", "a/b", "a/b/x.txt", "y.txt"), names.toSet())
        // Only the bottom-up relations are fixed: a file before its folder, a folder before its
        // parent. Siblings may come in any order, which is why the names are compared as a set and
        // by pairs.
        assertTrue(names.indexOf("a/b/x.txt") < names.indexOf("a/b") && names.indexOf("a/b") < names.indexOf("a"))
        assertEquals("", names.last())
        // A root that does not exist yields an empty walk, not an exception.
        assertEquals(emptyList<File>(), FileTreeWalk(File(root, "missing")).toList())
    }

    @Test
    fun typeCastsRefuseWithTheTargetTypesName() {
        // An AbstractList is a read-only Kotlin List and not a MutableCollection, so asCollection
        // must refuse it.
        val readOnly = object : AbstractList<Int>() {
            override val size = 0
            override fun get(index: Int) = throw IndexOutOfBoundsException()
        }
        val refused = assertThrows(ClassCastException::class.java) { TypeCasts.asCollection(readOnly) }
        assertEquals("${readOnly.javaClass.name} cannot be cast to kotlin.collections.MutableCollection", refused.message)
        // No frame belongs to TypeCasts, so the trace starts at the caller.
        assertTrue(refused.stackTrace.none { it.className == TypeCasts::class.java.name })
        val mutable = mutableListOf(1)
        assertSame(mutable, TypeCasts.asCollection(mutable))

        val add = { x: Int, y: Int -> x + y }
        assertSame(add, TypeCasts.asFunction2(add))
        // null passes through as null instead of failing the cast.
        assertNull(TypeCasts.asFunction2(null))
        // A one-argument lambda is a function of the wrong arity, so it is refused as well.
        val one = assertThrows(ClassCastException::class.java) { TypeCasts.asFunction2({ x: Int -> x }) }
        assertTrue(one.message!!.endsWith(" cannot be cast to kotlin.jvm.functions.Function2"))
        val text = assertThrows(ClassCastException::class.java) { TypeCasts.asFunction2("f") }
        assertEquals("java.lang.String cannot be cast to kotlin.jvm.functions.Function2", text.message)
    }

    @Test
    fun strategiesSuppressAndGiveThePlatformRandom() {
        val cause = IllegalStateException("cause")
        val closing = RuntimeException("close")
        SuppressingStrategy().addSuppressed(cause, closing)
        // The closing error becomes the cause's only suppressed exception.
        assertArrayEquals(arrayOf<Throwable>(closing), cause.suppressed)

        val random = AndroidStrategy().defaultPlatformRandom()
        assertTrue(random is PlatformThreadLocalRandom)
        // 200 draws over three values miss one of them with a probability of about 3 × (2/3)^200,
        // roughly 2e-35, so the set check does not flake in practice.
        val draws = List(200) { random.nextInt(3) }
        assertEquals(setOf(0, 1, 2), draws.toSet())
    }

    @Test
    fun viewGroupChildrenIterateAndRemove() {
        val group = LinearLayout(RuntimeEnvironment.getApplication())
        val views = List(3) { View(group.context).also(group::addView) }
        assertEquals(views, group.children().toList())
        assertEquals(views, group.children().toList())
        // The cast exposes remove() on the iterator that children() returns.
        val iterator = group.children().iterator() as MutableIterator<View>
        iterator.next()
        iterator.next()
        // remove() takes out the view returned last, the second one, and the iteration goes on
        // with the third without skipping it.
        iterator.remove()
        assertSame(views[2], iterator.next())
        assertEquals(listOf(views[0], views[2]), group.children().toList())
    }

    @Test
    fun indexedIteratorWalksASparseArrayInKeyOrder() {
        val array = SparseArrayCompat<String>()
        array.put(9, "c")
        array.put(1, "a")
        array.put(5, "b")
        // Values come out in ascending key order 1, 5, 9, not in insertion order 9, 1, 5.
        assertEquals(listOf("a", "b", "c"), array.valueIterator().asSequence().toList())
    }
}

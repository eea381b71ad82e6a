/*
 * Checks CombinedContext, a chain whose first argument is the older part and whose second is the
 * newest element. Lookups search newest first, and fold walks from oldest to newest. minusKey
 * hands back objects that already exist where it can, and equality and hashCode ignore order.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    private class Item(override val key: CoroutineContext.Key<Item>, val tag: String) : CoroutineContext.Element {
        override fun toString() = tag
    }

    /**
     * Each anonymous object is its own key, so the three items never match one another's keys even
     * though they share a type.
     */
    private val k1 = object : CoroutineContext.Key<Item> {}
    private val k2 = object : CoroutineContext.Key<Item> {}
    private val k3 = object : CoroutineContext.Key<Item> {}
    private val a = Item(k1, "a")
    private val b = Item(k2, "b")
    private val c = Item(k3, "c")
    private val abc = CombinedContext(CombinedContext(a, b), c)

    @Test
    fun getFindsTheNewestElementOfAKey() {
        val newer = Item(k1, "newer")
        // Adding newer under a key already present shadows a rather than dropping it, since
        // abc[k1] still gives a.
        assertSame(newer, CombinedContext(abc, newer)[k1])
        assertSame(a, abc[k1])
        assertNull(CombinedContext(a, b)[k3])
    }

    @Test
    fun foldVisitsOldestToNewestAndToStringFollows() {
        assertEquals("abc", abc.fold("") { acc, e -> acc + e })
        assertEquals("[a, b, c]", abc.toString())
    }

    @Test
    fun minusKeyReusesWhatItCan() {
        // A fresh key matches nothing, so the same instance comes back rather than a copy.
        assertSame(abc, abc.minusKey(object : CoroutineContext.Key<Item> {}))
        // Removing one of two elements leaves the other element alone, not a chain of one.
        assertSame(a, CombinedContext(a, b).minusKey(k2))
        assertSame(b, CombinedContext(a, b).minusKey(k1))
        assertEquals(CombinedContext(a, c), abc.minusKey(k2))
    }

    @Test
    fun equalityIgnoresOrder() {
        val cba = CombinedContext(CombinedContext(c, b), a)
        assertEquals(abc, cba)
        assertEquals(abc.hashCode(), cba.hashCode())
        assertNotEquals(abc, CombinedContext(a, b))
    }
}

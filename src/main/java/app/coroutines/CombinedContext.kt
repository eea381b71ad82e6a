/*
 * Stores a coroutine context as a left-leaning chain in which each node pairs one element with the
 * context to its left. Lookups walk from the outermost node inward, fold visits elements innermost
 * first, and minusKey rebuilds only the nodes above the removed element.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
	@JvmField val left: CoroutineContext,
	@JvmField val element: Element
) : CoroutineContext, Serializable {
	/**
	 * Walks the chain in a loop rather than by recursion; the first element matching the key wins,
	 * and a non-chain left side answers through its own get.
	 */
	override fun <E : Element> get(key: Key<E>): E? {
		var cur = this
		while (true) {
			cur.element[key]?.let { return it }
			with(cur.left) {
				if (this is CombinedContext)
					cur = this
				else
					return this[key]
			}
		}
	}
	
	override fun <R> fold(initial: R, operation: (R, Element) -> R) =
		operation(left.fold(initial, operation), element)
	
	override fun minusKey(key: Key<*>): CoroutineContext {
		element[key]?.let { return left }
		return left.minusKey(key)
			.let {
				when {
					// An unchanged left means the key was absent, so this node is reused; an
					// emptied left collapses to the bare element.
					it === left -> this
					it === EmptyCoroutineContext -> element
					else -> CombinedContext(
						it,
						element
					)
				}
			}
	}
	
	override fun hashCode() =
		left.hashCode() + element.hashCode()
	
	override fun equals(other: Any?): Boolean =
		if (other === this) {
			true
		} else {
			other is CombinedContext &&
				let {
					// Equal means the same node count, with every element of this chain, including
					// the innermost left, found in other under its key, so element order does not
					// matter.
					val size1 = generateSequence({ other }, { (it.left as? CombinedContext) }).count()
					val size2 = generateSequence({ it }, { (it.left as? CombinedContext) }).count()
					size1 == size2 &&
						generateSequence({ it }, { (it.left as? CombinedContext) })
							.all { node ->
								other[node.element.key] == node.element
							} &&
						// the innermost left of the chain is a single element
						(generateSequence({ it }, { (it.left as? CombinedContext) }).last().left as Element)
							.let { last -> other[last.key] == last }
				}
		}
	
	override fun toString(): String {
		return "[" + fold("") { acc, element ->
			if (acc.isEmpty()) element.toString() else "$acc, $element"
		} + "]"
	}
}

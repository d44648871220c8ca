/*
 * Holds at most capacity entries in a doubly linked list ordered by use. put, get and getOrPut
 * move the touched entry to the head, and a new key beyond capacity evicts the tail. Each lookup
 * scans the list from the head.
 */
package de.obvovan.stern.ui.common.viewcache

class LRUCache<K : Any, V : Any>(
    private val capacity: Int,
    val onEvictAction: ((K, V?) -> Unit)? = null,
) : Cache<K, V> {
    // head is the most recently used entry, tail the next one to be evicted
    private var head: Node<K, V>? = null
    private var tail: Node<K, V>? = null
    private var size: Int = 0

    override fun put(key: K, value: V) {
        var node = head
        while ((node != null) && node.key != key) {
            node = node.next
        }

        // A known key only gets its value replaced and moves to the head, so size stays the same
        // and nothing is evicted.
        if (node != null) {
            node.value = value
            if (node != head) {
                unlink(node)
                node.next = head
                node.prev = null
                head?.prev = node
                head = node
                if (tail == null) tail = node
            }
            return
        }

        val newNode = Node(key, value)
        // With capacity 3 and three entries, a fourth key evicts the least recently used one
        // first. With capacity 0 one entry is still kept, because tail is null on the first put.
        if (size >= capacity) {
            tail?.let {
                onEvictAction?.invoke(it.key, it.value)
                unlink(it)
                size--
            }
        }

        newNode.next = head
        newNode.prev = null
        head?.prev = newNode
        head = newNode
        if (tail == null) tail = newNode
        size++
    }

    override fun get(key: K): V? {
        var node = head
        while (node != null && node.key != key) {
            node = node.next
        }

        if (node != null) {
            if (node != head) {
                unlink(node)

                node.next = head
                node.prev = null
                head?.prev = node
                head = node
                if (tail == null) tail = node
            }
            return node.value
        }
        return null
    }

    override fun getOrPut(key: K, provider: () -> V): V {
        // V is non-null, so a null from get means the key is absent.
        return get(key) ?: provider().also {
            put(key, it)
        }
    }

    override fun clear(predicate: (K, V) -> Boolean) {
        // Walks from tail to head. unlink keeps the removed node's prev, so the walk can go on
        // from it.
        var node = tail
        while (node != null) {
            val value = node.value
            val key = node.key
            if (predicate(key, value)) {
                onEvictAction?.invoke(key, node.value)
                unlink(node)
                size--
            }
            node = node.prev
        }
    }

    override fun forEach(action: (K, V) -> Unit) {
        // Visits the most recent entry first and does not change the order.
        var node = head
        while (node != null) {
            action(node.key, node.value)
            node = node.next
        }
    }

    /**
     * Rewires only the neighbours and head or tail, and leaves the node's own links as they were.
     */
    private fun unlink(node: Node<K, V>) {
        val prevNode = node.prev
        if (prevNode != null) prevNode.next = node.next
        if (node.next != null) node.next!!.prev = prevNode
        if (node == tail) tail = node.prev
        if (node == head) head = node.next
    }

    data class Node<K : Any, V : Any>(
        val key: K,
        var value: V,
        var prev: Node<K, V>? = null,
        var next: Node<K, V>? = null,
    )
}

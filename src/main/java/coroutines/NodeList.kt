/*
 * List head that doubles as an always-active Incomplete state whose list is itself.
 */
package coroutines

import coroutines.internal.LockFreeLinkedListHead

internal class NodeList : LockFreeLinkedListHead(), Incomplete {
    override val isActive: Boolean get() = true
    override val list: NodeList get() = this

    fun describe(semantic: String): String = buildString {
        append("List{")
        append(semantic)
        append("}[")
        var first = true
        // Adds a separator before every node except the first, so an empty list prints as
        // List{semantic}[].
        this@NodeList.forEach<ListNode> { node ->
            if (first) first = false else append(", ")
            append(node)
        }
        append("]")
    }

    override fun toString(): String = super.toString()
}

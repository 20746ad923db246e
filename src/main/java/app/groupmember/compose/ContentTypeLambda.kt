package app.groupmember.compose

// Maps an item index to the content type of the item at that index.
internal class ContentTypeLambda(
    private val keyFunction: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws if index is outside items; keyFunction receives the item, not the index.
        val item = items[index]
        return keyFunction(item)
    }
}

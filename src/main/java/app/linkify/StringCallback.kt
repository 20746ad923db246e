/*
 * Passes every received String straight through to onValueChange.
 */
package app.linkify

class StringCallback(
    private val onValueChange: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(p1: String) = onValueChange(p1)
}

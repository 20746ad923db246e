/*
 * Forwards each query string unchanged to the wrapped change callback.
 */
package ai.gartetra.gartetra.feature_new.home

internal class SearchQueryChangeHandler(
    private val onQueryChange: (String) -> Unit,
) : (String) -> Unit {

    override fun invoke(query: String) {
        onQueryChange(query)
    }
}

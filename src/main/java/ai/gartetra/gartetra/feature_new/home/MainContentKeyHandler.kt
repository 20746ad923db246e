/*
 * Runs the click callback only when a received key equals the stored query string; any other key
 * is ignored.
 */
package ai.gartetra.gartetra.feature_new.home

class MainContentKeyHandler(
    private val query: String,
    private val onClick: () -> Unit,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(key: Any?) {
        if (key == query) {
            onClick()
        }
    }
}

/*
 * Click handler that empties the shared selected-hashtag state by setting it to null.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import androidx.compose.runtime.MutableState

class ClearHashtagAction(val selectedHashtag: MutableState<Hashtag?>) : () -> Unit {
    override fun invoke() {
        selectedHashtag.value = null
    }
}

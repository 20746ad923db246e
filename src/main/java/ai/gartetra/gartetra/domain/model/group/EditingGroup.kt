/*
 * Holds group edits; a null name or image means that field is not set.
 */
package ai.gartetra.gartetra.domain.model.group

import android.net.Uri

data class EditingGroup(
    val name: String? = null,
    val image: Uri? = null
)

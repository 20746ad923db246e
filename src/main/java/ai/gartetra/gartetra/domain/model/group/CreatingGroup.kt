/*
 * Draft state for a new group; every field has a default, so CreatingGroup() starts with no
 * background, empty name and no accounts.
 */
package ai.gartetra.gartetra.domain.model.group

import ai.gartetra.gartetra.domain.model.account.Follow
import android.net.Uri

data class CreatingGroup(
    val background: Uri? = null,
    val name: String = "",
    val accounts: List<Follow> = listOf()
)

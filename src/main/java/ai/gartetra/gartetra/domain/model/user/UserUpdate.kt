/*
 * A bundle of profile fields in which each field is nullable and defaults to null, so a caller
 * names only the fields it sets.
 */
package ai.gartetra.gartetra.domain.model.user

import android.net.Uri

data class UserUpdate(
    val name: String? = null,
    val accountName: String? = null,
    val bio: String? = null,
    val website: String? = null,
    val image: Uri? = null,
    val isPrivate: Boolean? = null,
    val isHideActions: Boolean? = null,
    val isHideEmoticons: Boolean? = null,
    val isHidePictograms: Boolean? = null,
    val lang: String? = null
)

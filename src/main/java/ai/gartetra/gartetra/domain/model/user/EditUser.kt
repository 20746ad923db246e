/*
 * Holds draft profile edits for a user, each starting from the account's current value.
 */
package ai.gartetra.gartetra.domain.model.user

import android.net.Uri

/**
 * editIcon has no account counterpart and starts null; the other defaults are read from
 * user.account when the object is constructed.
 */
data class EditUser(
    val user: User,
    val editIcon: Uri? = null,
    val editName: String = user.account.name,
    val editAccountName: String = user.account.accountName,
    val editBio: String = user.account.bio,
    val editSpeakerId: Int? = user.account.voiceSpeakerId
)

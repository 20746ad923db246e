/*
 * Describes an AI's creator as a parcelable value. writeToParcel stores the id, then the name,
 * then the icon URL, and createFromParcel reads them back in that same order.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import android.os.Parcel
import android.os.Parcelable

data class Creator(
    val id: AccountId,
    val name: String,
    val iconUrl: String,
) : Parcelable {

    /**
     * isMe is not a constructor property, so it is left out of equals, copy and parceling. It is
     * false after unparceling until setMe runs.
     */
    var isMe: Boolean = false
        private set

    fun setMe(user: SignedInUser?) {
        isMe = id.value == user?.id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        id.writeToParcel(out, flags)
        out.writeString(name)
        out.writeString(iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<Creator> {
        override fun createFromParcel(parcel: Parcel): Creator {
            return Creator(
                id = AccountId.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                iconUrl = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Creator?> {
            return arrayOfNulls(size)
        }
    }
}

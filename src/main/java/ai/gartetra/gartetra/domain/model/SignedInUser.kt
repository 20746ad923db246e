/*
 * Models the signed-in account and lets it travel in an Android Parcel. writeToParcel and
 * createFromParcel handle the same thirteen constructor fields in one fixed order, so adding,
 * removing or moving a field means changing both together. The sign-in check is derived from the
 * id and email verification rather than stored.
 */
package ai.gartetra.gartetra.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import java.util.UUID

data class SignedInUser(
    val id: String = "",
    var accountName: String = "",
    var name: String? = null,
    val email: String = "",
    val emailVerified: Boolean = false,
    val bio: String = "",
    var iconUrl: String = "",
    val isPrivate: Boolean = false,
    var lang: AccountLanguage = AccountLanguage.valueOf(
        if (Locale.getDefault().language == "ja") "ja" else "en"
    ),
    val subscriptionId: UUID? = null,
    var isPayedUser: Boolean = false,
    var isInitialLogin: Boolean = false,
    var remainingPoint: Int = 0,
) : Parcelable {
    /**
     * Recomputed on each construction, including from a parcel; for example, id "u1" with an
     * unverified email gives false.
     */
    val isSignedIn: Boolean = id.isNotEmpty() && emailVerified

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(accountName)
        out.writeString(name)
        out.writeString(email)
        // Booleans go out as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (emailVerified) 1 else 0)
        out.writeString(bio)
        out.writeString(iconUrl)
        out.writeInt(if (isPrivate) 1 else 0)
        out.writeString(lang.name)
        out.writeSerializable(subscriptionId)
        out.writeInt(if (isPayedUser) 1 else 0)
        out.writeInt(if (isInitialLogin) 1 else 0)
        out.writeInt(remainingPoint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignedInUser> {
        override fun createFromParcel(parcel: Parcel): SignedInUser {
            // Reads fields in write order; only name may be null, so the other string reads throw
            // if one is absent.
            return SignedInUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                AccountLanguage.valueOf(parcel.readString()!!),
                parcel.readSerializable() as UUID?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<SignedInUser?> {
            return arrayOfNulls(size)
        }
    }
}

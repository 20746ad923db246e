/*
 * Models an account that can be written to and read from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable Int is written
 * as a 0/1 presence flag, followed by the value only when present. isMyself is not parcelled, so
 * it must be set through setMyself after construction or unparcelling.
 */
package ai.gartetra.gartetra.domain.model.account

import ai.gartetra.gartetra.domain.model.SignedInUser
import android.os.Parcel
import android.os.Parcelable

open class Account(
    val id: AccountId,
    val type: AccountType,
    val name: String,
    val accountName: String,
    val bio: String,
    var isPrivate: Boolean,
    var chatId: String? = null,
    val iconUrl: String,
    val voiceSpeakerId: Int?,
    val voiceId: String?,
    val modelDisplayName: String? = null,
    val messagesCount: Int? = null,
    val dataCount: Int? = null,
) : Parcelable {
    /**
     * Computed once at construction and true if either voice field is set, so voiceSpeakerId = 3
     * with voiceId null still counts.
     */
    val hasVoice = voiceSpeakerId != null || voiceId != null

    var isMyself = false
        private set

    fun accountNameForDisplay(): String {
        return "@${accountName}"
    }

    fun setMyself(user: SignedInUser?) {
        // A null user compares the id against null, which leaves isMyself false.
        isMyself = id.value == user?.id
    }

    /**
     * This write order is the wire format, and any change must be mirrored in createFromParcel, or
     * later reads shift onto the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        id.writeToParcel(out, flags)
        out.writeString(type.name)
        out.writeString(name)
        out.writeString(accountName)
        out.writeString(bio)
        out.writeInt(if (isPrivate) 1 else 0)
        out.writeString(chatId)
        out.writeString(iconUrl)

        // The flag comes first: 0 means null with no value after it, and a speaker id of 5 is
        // written as 1 then 5.
        if (voiceSpeakerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(voiceSpeakerId)
        }
        out.writeString(voiceId)
        out.writeString(modelDisplayName)
        if (messagesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messagesCount)
        }
        if (dataCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dataCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        /**
         * readString()!! throws if a required field arrives as null, and valueOf throws on an
         * unknown type name.
         */
        override fun createFromParcel(parcel: Parcel) = Account(
            AccountId.CREATOR.createFromParcel(parcel),
            AccountType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
        )


        override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
    }
}

/*
 * Holds five relationship flags as a mutable Parcelable so it can be passed through a Parcel.
 * writeToParcel stores each flag as an int, 1 or 0, and CREATOR reads them back in the same order,
 * treating any nonzero int as true.
 */
package ai.gartetra.gartetra.domain.model.account

import android.os.Parcel
import android.os.Parcelable

open class Relationship(
    var isBlocking: Boolean,
    var isFollowing: Boolean,
    var isFollowed: Boolean,
    var isRequesting: Boolean,
    var isRequested: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or the flags come
        // back swapped with no error.
        out.writeInt(if (isBlocking) 1 else 0)
        out.writeInt(if (isFollowing) 1 else 0)
        out.writeInt(if (isFollowed) 1 else 0)
        out.writeInt(if (isRequesting) 1 else 0)
        out.writeInt(if (isRequested) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Relationship> = object : Parcelable.Creator<Relationship> {
            override fun createFromParcel(source: Parcel): Relationship =
                Relationship(
                    isBlocking = source.readInt() != 0,
                    isFollowing = source.readInt() != 0,
                    isFollowed = source.readInt() != 0,
                    isRequesting = source.readInt() != 0,
                    isRequested = source.readInt() != 0
                )

            override fun newArray(size: Int): Array<Relationship?> {
                return arrayOfNulls(size)
            }
        }
    }
}

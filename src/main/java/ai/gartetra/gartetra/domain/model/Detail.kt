/*
 * A Parcelable pair of an Int code and a String message. writeToParcel writes code and then
 * message, and CREATOR reads them back in that same order, so the two methods must always change
 * together.
 */
package ai.gartetra.gartetra.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    val code: Int,
    val message: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                // Because of readString()!!, a parcel carrying a null message throws here;
                // writeToParcel never writes one, since message is non-null.
                return Detail(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Wraps an account identifier string so it compares by value and travels through a Parcel as a
 * single string.
 */
package ai.gartetra.gartetra.domain.model.account

import android.os.Parcel
import android.os.Parcelable

data class AccountId(
    val value: String = "00000000-0000-0000-0000-000000000000"
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountId> {
        /**
         * Throws if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel) = AccountId(parcel.readString()!!)

        override fun newArray(size: Int): Array<AccountId?> = arrayOfNulls(size)
    }
}

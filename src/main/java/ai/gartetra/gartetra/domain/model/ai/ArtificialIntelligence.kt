/*
 * Makes the AI model Parcelable: writeToParcel writes account, relationship, creator, icon URI and
 * date in that order, and the nested Creator must read them back in that same order.
 */
package ai.gartetra.gartetra.domain.model.ai

import ai.gartetra.gartetra.domain.model.account.AIAccount
import ai.gartetra.gartetra.domain.model.account.AccountRelationship
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ArtificialIntelligence(
    val account: AIAccount,
    val relationship: AccountRelationship,
    val creator: ai.gartetra.gartetra.domain.model.ai.Creator,
    val iconData: Uri? = null,
    val createdAt: Date
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(account, flags)
        dest.writeParcelable(relationship, flags)
        // The creator is written with no class header, so createFromParcel reads it at this
        // position through that type's own CREATOR.
        creator.writeToParcel(dest, flags)
        dest.writeParcelable(iconData, flags)
        dest.writeSerializable(createdAt)
    }

    /**
     * Inside this class the name Creator means this nested reader, which is why the domain Creator
     * is written with its fully qualified name.
     */
    class Creator : Parcelable.Creator<ArtificialIntelligence> {

        /**
         * The non-null assertions throw if account or relationship come back null, while iconData
         * may stay null.
         */
        override fun createFromParcel(source: Parcel) = ArtificialIntelligence(
                account = source.readParcelable(ArtificialIntelligence::class.java.classLoader)!!,
                relationship = source.readParcelable(ArtificialIntelligence::class.java.classLoader)!!,
                creator = ai.gartetra.gartetra.domain.model.ai.Creator.CREATOR.createFromParcel(source),
                iconData = source.readParcelable(ArtificialIntelligence::class.java.classLoader),
                createdAt = source.readSerializable() as Date
        )

        override fun newArray(size: Int)= arrayOfNulls<ArtificialIntelligence?>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtificialIntelligence> = Creator()
    }
}

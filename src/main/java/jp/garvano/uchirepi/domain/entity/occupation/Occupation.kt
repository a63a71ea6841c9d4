/*
 * Carries an occupation id and name across Android Parcels and kotlinx serialization; the creator
 * rebuilds it by reading fields in the order writeToParcel writes them.
 */
package jp.garvano.uchirepi.domain.entity.occupation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

// 職種
@Serializable
data class Occupation(val id: Int, val name: String) : Parcelable {
    // Parcelable化するのに必要なメンバ
    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Occupation> = OccupationCreator()
    }

    class OccupationCreator : Parcelable.Creator<Occupation> {
        override fun createFromParcel(parcel: Parcel): Occupation {
            // Int before string, matching writeToParcel; a null name makes the !! throw.
            return Occupation(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Occupation?> {
            return arrayOfNulls(size)
        }
    }

    // Parcelable化するのに必要なメンバ
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable化するのに必要なメンバ
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }
}

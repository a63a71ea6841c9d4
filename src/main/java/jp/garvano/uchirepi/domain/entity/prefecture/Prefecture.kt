/*
 * Carries a prefecture id and name across Android Parcels and kotlinx serialization, with parcel
 * reads mirroring the write order.
 */
package jp.garvano.uchirepi.domain.entity.prefecture

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

// 都道府県
@Serializable
data class Prefecture(val id: Int, val name: String) : Parcelable {
    // Parcelable化するのに必要なメンバ
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prefecture> = PrefectureCreator()
    }

    class PrefectureCreator : Parcelable.Creator<Prefecture> {
        override fun createFromParcel(parcel: Parcel): Prefecture {
            // Field order must match writeToParcel, id then name; if readString returns null, the
            // !! throws.
            return Prefecture(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Prefecture?> {
            return arrayOfNulls(size)
        }
    }

    // Parcelable化するのに必要なメンバ
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable化するのに必要なメンバ
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written id first, then name; changing this order breaks createFromParcel.
        out.writeInt(id)
        out.writeString(name)
    }
}

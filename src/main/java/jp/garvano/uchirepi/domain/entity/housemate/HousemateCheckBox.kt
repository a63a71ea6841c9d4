/*
 * A housemate choice with an id and a display name, passed between Android components as a
 * Parcelable and also marked for kotlinx serialization.
 */
package jp.garvano.uchirepi.domain.entity.housemate

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HousemateCheckBox(
    val id: Int,
    val name: String
) : Parcelable {

    /**
     * The id is written before the name; createFromParcel must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HousemateCheckBox> = object : Parcelable.Creator<HousemateCheckBox> {
            override fun createFromParcel(parcel: Parcel): HousemateCheckBox {
                // The name is non-null when written, so the non-null assertion holds for any
                // parcel this class wrote.
                return HousemateCheckBox(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HousemateCheckBox?> {
                return arrayOfNulls(size)
            }
        }
    }
}

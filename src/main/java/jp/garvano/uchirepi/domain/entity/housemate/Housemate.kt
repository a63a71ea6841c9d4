/*
 * Housemate data decoded by kotlinx.serialization from snake_case keys. It can also be passed
 * through Android parcels by hand-written code and through Java serialization. The parcel writer
 * and the CREATOR reader must use the same field order.
 */
package jp.garvano.uchirepi.domain.entity.housemate

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Housemate(
    @SerialName("child_birth_years")
    val childBirthYears: List<String>?,
    @SerialName("housemate_ids")
    val housemateIds: List<Int>
) : Parcelable, java.io.Serializable {

    /**
     * Writes the nullable birth-year list first, then the ids as a count followed by each value;
     * createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(childBirthYears)
        // The count tells the reader how many ints follow; for example, ids [3, 7] are written as
        // 2, 3, 7.
        parcel.writeInt(housemateIds.size)
        housemateIds.forEach {
            parcel.writeInt(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Housemate> = object : Parcelable.Creator<Housemate> {
            override fun createFromParcel(parcel: Parcel): Housemate {
                // A null list written by writeStringList comes back as null here, so a missing
                // childBirthYears survives the round trip.
                val childBirthYears = parcel.createStringArrayList()
                val size = parcel.readInt()
                val housemateIds = ArrayList<Int>(size).apply {
                    repeat(size) {
                        add(parcel.readInt())
                    }
                }
                return Housemate(childBirthYears, housemateIds)
            }

            override fun newArray(size: Int): Array<Housemate?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one posted message (its ID, text, posting time and poster) and lets it pass between
 * Android components as a Parcelable. The message compares by value across all four fields.
 */
package jp.garvano.uchirepi.domain.entity.room

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * はなし
 *
 * @property id はなしID
 * @property message はなし本文
 * @property createdAt 投稿日
 * @property profile はなし投稿者
 * */
class Message(
    val id: Int,
    val message: String,
    val createdAt: ZonedDateTime,
    val profile: Profile,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes an int, a string, then two serialized objects. createFromParcel reads them back in
     * exactly this order, so reordering either side would corrupt the restored Message.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(message)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(profile)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (id != other.id) return false
        if (message != other.message) return false
        if (createdAt != other.createdAt) return false
        if (profile != other.profile) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal messages always hash equally.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + message.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + profile.hashCode()
        return result
    }

    /**
     * Android finds a Parcelable's creator through the static field named CREATOR, so this name
     * must stay.
     */
    companion object CREATOR : Parcelable.Creator<Message> {
        /**
         * readString()!! throws if the parcel holds null. writeToParcel never writes null here
         * because message is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Message(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readSerializable() as Profile,
        )

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }

    override fun toString() = "Message(id=$id, message=$message, createdAt=$createdAt, profile=$profile)"
}

/*
 * Models an account whose identity is its FirebaseId alone: equality, hashing and the printed form
 * all depend only on that id, and the class is marked for kotlinx serialization.
 */
package jp.garvano.uchirepi.domain.entity.account

import kotlinx.serialization.Serializable

@Serializable
class Account(
    val firebaseId: FirebaseId,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Account) {
            return false
        }

        if (this.firebaseId != other.firebaseId) {
            return false
        }

        return true
    }

    /**
     * Hashing only firebaseId keeps hashCode consistent with equals, which compares that same
     * single field.
     */
    override fun hashCode(): Int {
        return firebaseId.hashCode()
    }

    override fun toString(): String {
        return "Account(firebaseId=$firebaseId)"
    }
}

/*
 * Serialized as NotSubmitted or Submitted, case included.
 */
package jp.garvano.uchirepi.data.api.entity.room

import kotlinx.serialization.Serializable

@Serializable
enum class MemoIndividualStatus {
    NotSubmitted,
    Submitted,
}

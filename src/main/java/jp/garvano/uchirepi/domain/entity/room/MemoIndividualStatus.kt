/*
 * Whether the individual memo is NotSubmitted or Submitted.
 */
package jp.garvano.uchirepi.domain.entity.room

enum class MemoIndividualStatus {
    NotSubmitted,
    Submitted,
}

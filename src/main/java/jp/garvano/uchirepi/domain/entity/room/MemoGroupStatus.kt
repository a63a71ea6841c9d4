/*
 * Two-state group memo status: Empty or Exist.
 */
package jp.garvano.uchirepi.domain.entity.room

enum class MemoGroupStatus {
    Empty,
    Exist,
}

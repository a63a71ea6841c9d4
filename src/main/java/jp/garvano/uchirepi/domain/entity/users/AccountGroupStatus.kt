/*
 * Two-state account group status: Single or Multiple.
 */
package jp.garvano.uchirepi.domain.entity.users

enum class AccountGroupStatus {
    Single,
    Multiple,
}

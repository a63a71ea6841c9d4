/*
 * Domain account kinds, with the same constant names as the API enum.
 */
package jp.garvano.uchirepi.domain.entity.users

enum class AccountStatus {
    INDIVIDUAL,
    GROUP_OWNER,
}

/*
 * Account kinds read from API JSON, matched by constant name.
 */
package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

@Serializable
enum class AccountStatus {
    INDIVIDUAL,
    GROUP_OWNER,
}

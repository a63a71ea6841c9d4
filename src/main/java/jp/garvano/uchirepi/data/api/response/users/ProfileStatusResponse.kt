/*
 * Serializable response holding the account_status value decoded into AccountStatus.
 */
package jp.garvano.uchirepi.data.api.response.users

import jp.garvano.uchirepi.data.api.entity.users.AccountStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileStatusResponse(@SerialName("account_status") val account_status: AccountStatus)

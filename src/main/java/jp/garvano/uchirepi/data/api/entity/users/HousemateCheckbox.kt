/*
 * Serializable record holding an integer id and a name string.
 */
package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

@Serializable
data class HousemateCheckbox(val id: Int, val name: String) {


}

package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

/**
 * 職業の選択肢用のデータ
 *
 * @property id 職業のID
 * @property name 職業名
 */
@Serializable
data class Occupation(
    val id: Int,
    val name: String
) {


}

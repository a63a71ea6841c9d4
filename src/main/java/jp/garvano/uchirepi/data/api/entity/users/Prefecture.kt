package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

/**
 * 都道府県の選択肢用のデータ
 *
 * @property id 都道府県のID
 * @property name 都道府県名
 */
@Serializable
data class Prefecture(
    val id: Int,
    val name: String
) {


}

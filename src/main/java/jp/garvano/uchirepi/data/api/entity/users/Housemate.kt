package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

/**
 * 同居人追加時のデータ
 *
 * @property housemate_ids 同居人IDの配列
 * @property child_birth_years 子供の生年月の配列
 */
@Serializable
data class Housemate(
    val child_birth_years: List<String>?,
    val housemate_ids: List<Int>
) {


}

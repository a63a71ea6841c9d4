/*
 * Loads prefectures from the API, mapping each item's id and name to a domain Prefecture.
 */
package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture

internal suspend fun UsersRepositoryImpl.getPrefecturesBlock(): List<Prefecture> =
    prefectureApi.getPrefectures().items.map { Prefecture(it.id, it.name) }

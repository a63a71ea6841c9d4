/*
 * Maps each HousemateApi item's id and name into a HousemateCheckBox, in order; no items yields an
 * empty list.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.HousemateApi
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox

suspend fun getHousematesRequest(housemateApi: HousemateApi): List<HousemateCheckBox> {
    return housemateApi.getHousemates().items.map { v ->
        HousemateCheckBox(
            id = v.id,
            name = v.name,
        )
    }
}

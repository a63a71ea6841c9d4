/*
 * Fetches occupations from OccupationApi and copies each item's id and name into a domain
 * Occupation, preserving order.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.OccupationApi
import jp.garvano.uchirepi.domain.entity.occupation.Occupation

suspend fun getOccupationsRequest(occupationApi: OccupationApi): List<Occupation> {
    return occupationApi.getOccupations().items.map { v ->
        Occupation(
            id = v.id,
            name = v.name,
        )
    }
}

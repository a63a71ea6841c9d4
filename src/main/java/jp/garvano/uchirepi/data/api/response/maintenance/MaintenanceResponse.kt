/*
 * Wraps a Maintenance object, read from the required maintenance key when decoded.
 */
package jp.garvano.uchirepi.data.api.response.maintenance

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceResponse(
    val maintenance: Maintenance,
)

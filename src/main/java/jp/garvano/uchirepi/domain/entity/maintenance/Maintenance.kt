/*
 * Holds one maintenance message string as a Java-serializable value.
 */
package jp.garvano.uchirepi.domain.entity.maintenance

import java.io.Serializable

data class Maintenance(
    val message: String
) : Serializable {
}

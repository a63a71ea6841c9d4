/*
 * Gender with a numeric code; Other uses 9, not 3.
 */
package jp.garvano.uchirepi.domain.entity.users

import kotlinx.serialization.Serializable

@Serializable
enum class Gender(val code: Int) {
    Unknown(0),
    Man(1),
    Woman(2),
    Other(9);
}

/*
 * Wraps a raw id string in an inline value class that prints itself labelled as FirebaseId.
 */
package jp.garvano.uchirepi.domain.entity.account

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class FirebaseId(
    val value: String
) {
    override fun toString() = "FirebaseId(value=${this.value})"
}

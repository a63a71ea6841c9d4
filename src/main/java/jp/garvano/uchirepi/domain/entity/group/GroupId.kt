/*
 * Typed integer group ID that both kotlinx serialization and Java serialization accept.
 */
package jp.garvano.uchirepi.domain.entity.group

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class GroupId(val value: Int) : java.io.Serializable {
    /**
     * GroupId(7) prints as "7".
     */
    override fun toString(): String = value.toString()
}

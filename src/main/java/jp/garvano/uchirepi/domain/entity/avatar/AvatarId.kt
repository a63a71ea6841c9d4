/*
 * Typed integer avatar ID that both kotlinx serialization and Java serialization accept.
 */
package jp.garvano.uchirepi.domain.entity.avatar

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class AvatarId(val value: Int) : java.io.Serializable

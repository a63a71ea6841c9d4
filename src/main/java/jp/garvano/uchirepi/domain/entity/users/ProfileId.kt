/*
 * Gives profile ids their own Int-backed type, serialized as the plain Int.
 */
package jp.garvano.uchirepi.domain.entity.users

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ProfileId(val value: Int)

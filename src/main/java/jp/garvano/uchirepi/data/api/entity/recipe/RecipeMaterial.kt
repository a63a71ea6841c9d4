/*
 * Serializable material entry: a name plus an amount, which decodes to null when omitted.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
data class RecipeMaterial(val name: String, val amount: String? = null)

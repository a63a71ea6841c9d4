/*
 * Serializable operation holding text, image strings and an integer order, all required when
 * decoding.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
data class RecipeOperation(val operation: String, val images: List<String>, val order: Int)

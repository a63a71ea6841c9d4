/*
 * Holds a recipe maker's details decoded from JSON; the property names match the JSON keys
 * directly.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

/**
 * Missing logo or promotion keys decode as null, but every other key must be present.
 */
@Serializable
data class Maker(
    val id: Int,
    val name: String,
    val logo_image_url: String? = null,
    val service_logo_image_url: String? = null,
    val link_url: String,
    val promotion_text: String? = null,
    val promotion_url: String? = null,
    val service_navigation_label: String,
)

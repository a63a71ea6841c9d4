package jp.garvano.uchirepi.domain.entity.ingredient

import java.io.Serializable

/**
 * 食材の分類
 */
data class IngredientClass(val name: String, val ingredients: List<Ingredient>) : Serializable

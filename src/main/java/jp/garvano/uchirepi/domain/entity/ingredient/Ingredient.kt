package jp.garvano.uchirepi.domain.entity.ingredient

import java.io.Serializable

/**
 * 食材。所属する分類名を持つ。
 */
data class Ingredient(val ingredientClassName: String, val name: String) : Serializable

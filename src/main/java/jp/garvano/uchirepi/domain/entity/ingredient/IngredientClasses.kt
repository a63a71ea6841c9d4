package jp.garvano.uchirepi.domain.entity.ingredient

import ingredient.IngredientClass2
import java.io.Serializable

/**
 * Java-serializable only if every IngredientClass2 in items is serializable too.
 */
data class IngredientClasses(val items: List<IngredientClass2>) : Serializable {
}

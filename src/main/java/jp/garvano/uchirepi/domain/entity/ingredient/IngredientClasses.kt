package jp.garvano.uchirepi.domain.entity.ingredient

import java.io.Serializable

/**
 * Java-serializable only if every IngredientClass in items is serializable too.
 */
data class IngredientClasses(val items: List<IngredientClass>) : Serializable {
}

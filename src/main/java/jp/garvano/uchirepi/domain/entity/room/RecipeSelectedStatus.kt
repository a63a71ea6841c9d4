/*
 * Two-state status of the selected recipe: Empty or Exist.
 */
package jp.garvano.uchirepi.domain.entity.room

enum class RecipeSelectedStatus {
    Empty,
    Exist,
}

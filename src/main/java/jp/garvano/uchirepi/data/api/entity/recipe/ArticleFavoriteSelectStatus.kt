/*
 * An article favorite's selection, serialized under the constant names SELECTED and UNSELECTED.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
enum class ArticleFavoriteSelectStatus {
    SELECTED,
    UNSELECTED,
}

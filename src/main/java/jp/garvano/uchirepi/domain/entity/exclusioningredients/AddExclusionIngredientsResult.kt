/*
 * Outcome of adding exclusion ingredients: Success or OverFlow.
 */
package jp.garvano.uchirepi.domain.entity.exclusioningredients

enum class AddExclusionIngredientsResult {
    Success,
    OverFlow,
}

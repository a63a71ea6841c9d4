/*
 * Defines a lazy-grid item lambda that shows the empty-recipe view with the favorites "no results"
 * text, for use as a grid item's content.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.EmptyRecipeView

val emptyRecipeItem: @Composable LazyGridItemScope.() -> Unit = {
    EmptyRecipeView(text = stringResource(R.string.favorite_detail_result_empty_recipe))
}

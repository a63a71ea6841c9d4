/*
 * Keeps the search result screen's composable lambdas as single object-level values, so each use
 * shares one instance.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.EmptyRecipeView

internal object ComposableSingletonsRecipeSearchResultScreenKt {

    // 検索結果が0件のときのメッセージ
    val emptyRecipeMessageLambda: @Composable LazyGridItemScope.() -> Unit = {
        EmptyRecipeView(text = stringResource(R.string.recipe_search_result_empty_recipe))
    }

    /**
     * Renders nothing, for slots that must be filled but should stay empty.
     */
    val placeholderLambda: @Composable () -> Unit = {}
}

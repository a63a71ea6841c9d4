/*
 * Keeps composable lambdas for the article detail screen as fields of one object, so each is built
 * once and then shared by every caller. The title lambda has a LazyItemScope receiver, so it is
 * meant to be item content in a lazy list, and it reads typography and colors from the theme's
 * composition locals each time it runs. The preview lambda builds one sample ArticleRecipeItem and
 * draws it through RecipeCard. It gets its ArticleDetailViewModel from Hilt, so it only works
 * where Hilt can supply that view model.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.MakerId
import jp.garvano.uchirepi.domain.entity.recipe.MakerRecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsArticleDetailScreenKt {
    /**
     * Heading shown above the recipe list. The padding is applied before fillMaxWidth, so the text
     * fills the width left inside the 16dp side insets. The 32dp top padding sets it apart from
     * the content above it. The style copies contentsSBold with only the color swapped for
     * titleText.
     */
    val recipeTitleLambda: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(R.string.article_recipe_list)

        Text(
            text = text,
            modifier =
                Modifier
                    .padding(top = 32.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
            style =
                LocalThemeTypography.current.contentsSBold.copy(
                    color = LocalThemeColors.current.titleText,
                ),
        )
    }
    /**
     * The body is empty, so calling it emits no UI.
     */
    val placeholderLambda: @Composable () -> Unit = {
    }

    // Preview of the detail screen with sample recipe data
    val articleDetailPreviewLambda: @Composable () -> Unit = {
        val articleRecipeItem =
            ArticleRecipeItem(
                id = RecipeId(value = 1),
                name = "親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼親子丼",
                recipeImageUrl = "",
                logoImageUrl = "",
                makerId = MakerId(1),
                makerRecipeId = MakerRecipeId(1),
                cookingMinutes = 15,
                selectFavoriteStatus = false,
            )
        val viewModel: ArticleDetailViewModel = hiltViewModel<ArticleDetailViewModel>()
        RecipeCard(
            recipe = articleRecipeItem,
            onClick = {},
            modifier = Modifier.padding(all = 16.dp).fillMaxWidth(),
            viewModel = viewModel,
        )
    }
}

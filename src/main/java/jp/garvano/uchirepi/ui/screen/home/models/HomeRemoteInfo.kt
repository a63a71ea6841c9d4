package jp.garvano.uchirepi.ui.screen.home.models

import app.article.ArticleItem
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/**
 * Home画面(リモート)
 * @param selectedRecipes お気に入りいがいのレシピリスト
 * @param isMyGohanMemoRegistered 自分用ごはんメモの登録状況
 * @param isGroupGohanMemoRegistered グループごはんメモの登録状況
 * @param articles 記事リスト
 * @param isSmartReceiptCooperated スマートレシート連携状況
 * @param hasIngredients レシピの食材判定
 */
data class HomeRemoteInfo(
    val selectedRecipes: List<NoFavoriteRecipeItem>,
    val isMyGohanMemoRegistered: Boolean,
    val isGroupGohanMemoRegistered: Boolean,
    val articles: List<ArticleItem>?,
    val isSmartReceiptCooperated: Boolean,
    val hasIngredients: Boolean
) {
    /**
     * Computed once at construction, so the tab set follows the receipt link state captured in
     * this snapshot.
     */
    val tabResIds: List<HomeTabResIds> = if(isSmartReceiptCooperated) {
        HomeTabResIds.smartReceiptTabs
    }
    else {
        HomeTabResIds.defaultTabs
    }
    /**
     * Derived at construction; false when selectedRecipes is empty.
     */
    val hasSelectedRecipes = selectedRecipes.isNotEmpty()
}

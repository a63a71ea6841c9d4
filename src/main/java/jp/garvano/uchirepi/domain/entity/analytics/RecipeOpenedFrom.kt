/*
 * Where a recipe was opened, sent as value, e.g. UchirepiBookInterestRecipe gives
 * uchirepi_book_interest_recipe.
 */
package jp.garvano.uchirepi.domain.entity.analytics

enum class RecipeOpenedFrom {
    Article,
    DeepLink,
    HomeBest,
    HomeCooked,
    HomeFavorite,
    HomeQuick,
    HomeSelectedRecipe,
    HomeSmartReceipt,
    HomeSpecial,
    SearchResult,
    TodaysMenu,
    UchirepiBook,
    UchirepiBookInterestRecipe,
    ;

    val value: String get() = analyticsName(name)
}

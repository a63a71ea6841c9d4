package jp.garvano.uchirepi.domain.entity.recipe

enum class GroupRecipeTag {
    BestRecipe,
    SpecialDay,
}

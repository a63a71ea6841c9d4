package jp.garvano.uchirepi.domain.entity.recipe

enum class ChildReaction {
    Good,
    Normal,
    Bad,
}

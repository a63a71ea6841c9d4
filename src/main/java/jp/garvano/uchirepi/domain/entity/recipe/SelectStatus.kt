package jp.garvano.uchirepi.domain.entity.recipe

enum class SelectStatus {
    Selected,
    Selectable,
    NoCapacity,
    COOK_FEEDBACK_MEMO_REGISTERED,
}

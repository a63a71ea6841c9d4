package jp.garvano.uchirepi.domain.entity.room

enum class CookFeedbackMemoError {
    RecipeNotFound,
    UserCookFeedbackMemoAlreadyRegistered,
    TextTooLong,
}

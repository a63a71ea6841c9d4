package jp.garvano.uchirepi.domain.entity.recipe

enum class Reaction {
    Thank,
    GoodTaste,
    Gochisosama,
    Excellent,
}

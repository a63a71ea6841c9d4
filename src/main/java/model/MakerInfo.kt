package model

/**
 * レシピ提供メーカー
 */
data class MakerInfo(
    val id: Int,
    val name: String,
    val logoUrl: String?,
    val serviceLogoImageUrl: String?,
    val linkUrl: String,
    val promotionText: String?,
    val promotionUrl: String?,
    val serviceNavigationLabel: String,
)

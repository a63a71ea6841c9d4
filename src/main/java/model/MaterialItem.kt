package model

/**
 * 材料と分量
 */
data class MaterialItem(
    val name: String,
    val amount: String?,
)

package model

/**
 * 作り方の1手順
 */
data class OperationItem(
    val operation: String,
    val order: Int,
    val imageUrls: List<String>,
)

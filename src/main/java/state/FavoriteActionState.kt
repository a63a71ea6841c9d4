package state

/**
 * Whether the last favorite add or delete failed.
 */
data class FavoriteActionState(
    val isFavoriteSelectError: Boolean,
    val isFavoriteDeleteError: Boolean,
)

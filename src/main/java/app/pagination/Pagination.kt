package app.pagination

/**
 * ページングのキー。前方向のみに読み進めるため prevKey は先頭ページ以外でも null。
 */
data class Pagination(
    val prevKey: String?,
    val nextKey: String?,
)

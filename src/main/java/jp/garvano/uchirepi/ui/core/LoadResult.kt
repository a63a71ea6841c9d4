package jp.garvano.uchirepi.ui.core

sealed class LoadResult<out T> {

    // オペレーション実行なし
    object Idle : LoadResult<Nothing>()

    // オペレーション実行中（ローディングを表示）
    object Loading : LoadResult<Nothing>()

    // 再び Loading を表示するけれど Success で取得したデータも同時に渡す
    data class Reloading<T>(val value: T) : LoadResult<T>()

    // オペレーション完了（成功）
    data class Success<T>(val value: T) : LoadResult<T>()

    // オペレーション実行（成功）だけど何もなかった場合の空の状態
    object Empty : LoadResult<Nothing>()

    // オペレーション失敗
    data class Error(val throwable: Throwable) : LoadResult<Nothing>()


    /**
     * Only Success and Reloading carry data. Idle, Loading, Empty and Error give null, and so does a
     * Success holding null.
     */
    fun valueOrNull(): T? =
        when (this) {
            is Success -> this.value
            is Reloading -> this.value
            else -> null
        }

    /**
     * This is true for Success and Reloading even when their value is null, so it can differ from
     * valueOrNull != null.
     */
    fun hasValue(): Boolean =
        when (this) {
            is Reloading -> true
            is Success -> true
            else -> false
        }
}

/*
 * Either a success value or an error. Using Nothing on the unused side lets each subclass fit any
 * ApiResult<E, T>.
 */
package result

/**
 * API の結果。失敗時はサーバーが返したエラー本文を持つ。
 */
sealed class ApiResult<out E, out T> {
    data class Success<out T>(val value: T) : ApiResult<Nothing, T>()

    data class Failure<out E>(val error: E) : ApiResult<E, Nothing>()
}

/*
 * Runs a repository call and sorts its failures: I/O and cancellation exceptions pass through
 * unchanged, and any other Exception is wrapped in ApiException.
 */
package jp.garvano.uchirepi.extension

import java.io.IOException
import java.util.concurrent.CancellationException

import jp.garvano.uchirepi.exception.ApiException

suspend fun <T : Any> api(block: suspend () -> T): T {
    try {
        return block()
    } catch (e: IOException) {
        // サーバーに接続できない場合などはこのエラー
        throw e
    } catch (e: CancellationException) {
        // キャンセルに使うため投げる
        throw e
    } catch (e: Exception) {
        // その他の例外はすべてこのエラーにする
        throw ApiException(e)
    }
}

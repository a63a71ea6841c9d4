package jp.garvano.uchirepi.exception

/**
 * API例外を表すカスタム例外クラス。
 * API呼び出しで発生した例外をラップするために使用します。
 */
class ApiException(cause: Exception) : Exception(cause)

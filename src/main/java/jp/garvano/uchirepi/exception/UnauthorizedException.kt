package jp.garvano.uchirepi.exception

/**
 * 未認証エラーを表す例外クラス。
 */
class UnauthorizedException(cause: Throwable) : Exception(cause)

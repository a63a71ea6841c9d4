package app.variables

/**
 * 変数
 *
 * @property name 名前
 * @property campaignId キャンペーンID
 * @property shortenId 短縮ID
 * @property value 値
 * @property timestamp タイムスタンプ
 * @property eventHash イベントハッシュ
 */
data class Variable(
    val name: String,
    val campaignId: String?,
    val shortenId: String?,
    val value: Any?,
    val timestamp: String?,
    val eventHash: String?
)

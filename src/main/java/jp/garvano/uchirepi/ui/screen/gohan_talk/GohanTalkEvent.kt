package jp.garvano.uchirepi.ui.screen.gohan_talk

/**
 * ごはんトークViewUiEvent定義
 *
 * @constructor イベント生成
 */
sealed class GohanTalkEvent {
    /** 戻る押下 */
    object OnBackClick : GohanTalkEvent()

    /**
     * 入力欄変更
     * @param message 入力内容
     * */
    data class OnEditMessage(val message: String) : GohanTalkEvent()

    /** 送信押下（投稿・更新） */
    object OnSendClick : GohanTalkEvent()

    /** リロード押下（再実行） */
    object OnRetry : GohanTalkEvent()

    /** アバター画像押下 */
    object OnImageClick : GohanTalkEvent()

    /** 過去発言を読み込み */
    object OnLoadMore : GohanTalkEvent()

    /**
     * 一覧スクロール
     * @param visibleLastItemKey 最後のアイテムの key
     * */
    data class OnScroll(val visibleLastItemKey: Any?) : GohanTalkEvent()

    /** 一覧リフレッシュ */
    object OnRefresh : GohanTalkEvent()

    /** メッセージUIを閉じる */
    object OnDismiss : GohanTalkEvent()

    /** 一番上までスクロール */
    object OnScrollToTop : GohanTalkEvent()

    /** コピー */
    object OnCopyMessage : GohanTalkEvent()

    /** 削除 */
    object OnDeleteMessage : GohanTalkEvent()

    /** ごはんメモ押下 */
    object OnMemoClick : GohanTalkEvent()
}

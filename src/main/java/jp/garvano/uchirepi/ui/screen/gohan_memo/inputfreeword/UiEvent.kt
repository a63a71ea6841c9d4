/*
 * Events that the free-word screen passes to onUiEventCall.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword

sealed class UiEvent {
  object Done : UiEvent()

  data class OnFreeWordChange(val freeWord: String) : UiEvent()
  object Cancel : UiEvent()
}

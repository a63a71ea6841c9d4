package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.lazy.LazyListScope

import kotlin.jvm.internal.Lambda

import lambdas.ComposableLambdas

import runtime.ValueState

import scope.EditScope

internal class LazyColumnContent(
    private val items: List<String>,
    private val uiState: ValueState<AccountInformationEditViewModel.UiState>,
    private val viewModel: AccountInformationEditViewModel,
    private val scope: EditScope
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    val items = this.items;
    // No key is given, so items are identified by position; adding or deleting a row shifts state
    // held by the rows that follow it.
    `$this$LazyColumn`.items(count = items.size, key = null, contentType = LazyItemKeys(items), itemContent = ComposableLambdas.instance(-1091073711, LazyItemContent(items, uiState, viewModel, scope), true));

  }
}

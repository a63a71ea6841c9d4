/*
 * Fills a LazyColumn with one LazyItemContent per string in items and hands each its index; with a
 * null key rows are tracked by position, so removing one renumbers the rows after it.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class LazyColumnContent(
    private val items: List<String>,
    private val uiState: State<AccountInformationEditViewModel.UiState>,
    private val viewModel: AccountInformationEditViewModel,
) : Function1<LazyListScope, Unit> {
  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    val items = this.items;
    `$this$LazyColumn`.items(count = items.size, key = null) { index -> LazyItemContent(items, uiState, viewModel, index) }
  }
}

/*
 * Gives the list's total item count when invoked. The count covers every item, not only the
 * visible ones.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.lazy.LazyListState

/**
 * LazyListStateからアイテムの総数を提供するProvider。
 */
class TotalItemsCountProvider(private val listState: LazyListState): Function0<Int> {
    override fun invoke(): Int {
    // 全アイテム数
        val itemCount = listState.layoutInfo.totalItemsCount

        return itemCount
    }
}

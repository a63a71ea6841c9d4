/*
 * Fills a lazy list with one child row per entry of labels, each drawn by ChildItemsContent with
 * every constructor value passed on unchanged.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Lambda
import u0.g_2

internal class ChildLazyColumnContent(
    private val labels: List<String>,
    private val onItemSelected: (Int, String) -> Unit,
    private val dirty: Int,
    private val onAddClick: () -> Unit,
    private val items: List<String>,
    private val state: g_2,
    private val onAction: (SelectChildAction) -> Unit,
    private val dirty1: Int,
    private val labelFormatter: (String) -> String,
    private val selections: List<String>
) : Lambda<Unit>(1), (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val labels = this.labels
        // The count is labels.size, so every index a row receives is valid for labels. No key
        // function is given, so rows are identified by position. selections is indexed with the
        // same number, so it must be at least as long as labels.
        lazyListScope.items(
            labels.size,
            null,
            ChildItemsContentType(labels),
            o0.a_2.c(
                -1091073711,
                ChildItemsContent(
                    labels,
                    this.onItemSelected,
                    this.dirty,
                    this.onAddClick,
                    this.items,
                    this.state,
                    this.onAction,
                    this.dirty1,
                    this.labelFormatter,
                    this.selections
                ),
                true
            )
        )
    }
}

/*
 * Builds one child row of the lazy list. For the given index it reads that child's label and
 * selection and keeps two click handlers remembered across recompositions. It then passes them to
 * ListItem together with the shared items, state and add callback. The label handler reports
 * (index, label) to onItemSelected, and the year handler sends an OnChildrenYearSelect action
 * through onAction.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import u0.g_2
import w.d_2

class ChildItemsContent(
    private val labels: List<String>,
    private val onItemSelected: (Int, String) -> Unit,
    private val dirty: Int,
    private val onAddClick: () -> Unit,
    private val items: List<String>,
    private val state: g_2,
    private val onAction: (SelectChildAction) -> Unit,
    dirty1: Int,
    private val labelFormatter: (String) -> String,
    private val selections: List<String>
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var itemDirty: Int
        if ((changed and 0xe) == 0) {
            itemDirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            itemDirty = changed
        }
        if ((changed and 0x70) == 0) {
            itemDirty = itemDirty or if (composer.changed(index)) 32 else 16
        }
        // Worked case: the scope changed, so itemDirty starts at 4, and the index is the same,
        // which adds 16 for a total of 20. Then 20 and 0x2db gives 16, not 146, so the row is
        // rebuilt instead of skipped.
        if ((itemDirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val label = labels[index]
            val itemFlags = itemDirty and 0x70 or (itemDirty and 0xe)
            val title = (index + 1).toString() + "\u4eba\u76ee\uff1a"
            val indexKey: Any? = index
            composer.startReplaceableGroup(1618982084)
            val onLabelSelected = this.onItemSelected
            // The label handler is rebuilt only when the callback, index or label changes, or on
            // first composition when the slot still holds Composer.Empty. Otherwise the remembered
            // instance keeps its identity.
            val invalid = composer.changed(onLabelSelected) or composer.changed(indexKey) or composer.changed(label)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue == Composer.Empty) {
                rememberedValue = ChildLabelItemClick(index, label, onLabelSelected)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val onLabelClick = rememberedValue as (String) -> Unit
            val yearIndexKey: Any? = index
            composer.startReplaceableGroup(511388516)
            val onAction = this.onAction
            val invalid2 = composer.changed(onAction) or composer.changed(yearIndexKey)
            var rememberedValue2 = composer.rememberedValue()
            if (invalid2 || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = ChildYearSelectClick(index, onAction)
                composer.updateRememberedValue(rememberedValue2)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val onYearSelect = rememberedValue2 as (String) -> Unit
            // selections must have an entry for every index of labels, or selections[index]
            // throws. The flag argument keeps the outer dirty bits 0x1c00 and moves the index bits
            // 4–6 down to bits 1–3. For example, itemFlags 20 shifted right by 3 is 2, which gives
            // 0x48002 plus those outer bits.
            ListItem(
                index,
                title,
                onLabelClick,
                this.onAddClick,
                this.items,
                this.state,
                onYearSelect,
                this.labelFormatter.invoke(this.selections[index]),
                composer,
                this.dirty and 0x1c00 or (itemFlags shr 3 and 0xe or 0x48000)
            )
            d_2.c(SizeKt.i(Modifier.Companion, 12.dp), composer, 6)
        }
    }
}

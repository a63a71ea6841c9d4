/*
 * Draws one child's birth-year row from its position in items and the shared UI state. The year
 * spinner reports a pick through YearSelectedCallback and the minus button acts through
 * RemoveChildAction, both bound to this row's index. The plus button calls
 * normalizeChildBirthYears on the view model and passes no index.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.widget.SelectionSpinner

/** One child row: "N人目：", the year spinner, then the plus and minus buttons. */
@Composable
internal fun LazyItemContent(
    items: List<String>,
    uiState: State<AccountInformationEditViewModel.UiState>,
    viewModel: AccountInformationEditViewModel,
    index: Int,
) {
    // index must lie within items; LazyColumnContent sets the item count to items.size.
    val member = items[index]
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label is one-based, so index 0 shows 1人目：.
        Text(text = "${index + 1}人目：")
        //年
        // With no year options the spinner is omitted.
        uiState.value.birthYears?.let { years ->
            val defaultPrompt = "年を選択する"
            // An empty entry, or one still holding the prompt text, shows the prompt; a stored
            // 2015 shows 2015年.
            val promptValue = if (member.isEmpty() || member == defaultPrompt) defaultPrompt else "${member}年"
            // Each year is offered as a pair holding that year twice.
            SelectionSpinner(
                modifier = Modifier.width(140.dp),
                items = years.map { Pair(it, it) },
                selectedItem = Pair(years, promptValue),
                onItemSelected = { YearSelectedCallback(viewModel, index)(it) },
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Row {
            //プラスボタン
            IconButton(onClick = { viewModel.normalizeChildBirthYears() }, modifier = Modifier.size(18.dp)) {
                Icon(painterResource(R.drawable.ic_plus_button), "Button Image")
            }
            Spacer(modifier = Modifier.width(6.dp))
            //マイナスボタン
            // Captures the row index, so the minus button deletes the row it was rendered in.
            IconButton(onClick = { RemoveChildAction(viewModel, index)() }, modifier = Modifier.size(18.dp)) {
                Icon(painterResource(R.drawable.ic_minus_button), "Button Image")
            }
        }
    }
    // This spacer sits outside the Row, so every row is followed by a 6dp vertical gap.
    Spacer(modifier = Modifier.height(6.dp))
}

/*
 * Builds dropdown pickers on one private DropDownSpinner. Each public spinner chooses the label
 * shown, the item text colour, a click-handler factory and optionally a scroll helper. It then
 * unwraps the chosen DropDownItem into the caller's value. DropDownSpinner draws a bordered row
 * with the label and a down icon; tapping it sets expanded. The menu lists every item with an
 * onClick built by itemClick from a setter of expanded, the selection callback and that item. When
 * a scroll helper is given, opening the menu scrolls the shared ScrollState towards the row whose
 * label equals the shown label.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import model.DropDownItem

/** Gender, prefecture, occupation: shows defaultItem's label and reports the chosen item's value. */
@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    items: List<DropDownItem<Any>>,
    defaultItem: DropDownItem<*>,
    onItemSelected: (Any) -> Unit,
) = DropDownSpinner(
    modifier, defaultItem.label, items, LocalThemeColors.current.listItemText, ::DropDownListItemClick,
    { onItemSelected(it.item) },
)

/** Like Spinner; on opening, the list scrolls to the shown year. */
@Composable
fun YearSpinner(
    modifier: Modifier = Modifier,
    items: List<DropDownItem<Any>>,
    defaultItem: DropDownItem<*>,
    onItemSelected: (Any) -> Unit,
) = DropDownSpinner(
    modifier, defaultItem.label, items, LocalThemeColors.current.listItemText, ::DropDownListForYearItemClick,
    { onItemSelected(it.item) }, ::DropDownListForYearScrollOne,
)

/** Year spinner over (value, label) pairs; selectedItem.second is the label shown. */
@Composable
fun SelectionSpinner(
    modifier: Modifier = Modifier,
    items: List<Pair<String, String>>,
    selectedItem: Pair<List<String>?, String>,
    onItemSelected: (String) -> Unit,
) = YearSpinner(
    modifier, items.map { DropDownItem(it.first, it.second) }, DropDownItem(selectedItem.first, selectedItem.second),
    { onItemSelected(it as String) },
)

/**
 * Child birth year picker over (value, label) pairs, using the child-year click and scroll
 * helpers. selected.second is the label shown, and the chosen pair's first element is passed to
 * onSelect as a String.
 */
@Composable
fun uchirepiSpinnerForChildYear(
    modifier: Modifier = Modifier,
    list: List<Pair<String, String>>,
    selected: Pair<List<String>, String>,
    onSelect: (String) -> Unit,
) = DropDownSpinner(
    modifier, selected.second, list.map { DropDownItem(it.first, it.second) }, LocalThemeColors.current.listItemText,
    ::DropDownListForChildYearItemClick, { onSelect(it.item as String) }, ::DropDownListForChildYearScrollOne,
)

/**
 * Registration form picker. It shows isUserSelectValue's label, draws items in
 * registerListItemText colour and passes the chosen item's value to onItemChange. The list does
 * not scroll on opening.
 */
@Composable
fun userRegisterUchirepiSpinner(
    modifier: Modifier = Modifier,
    selectItem: List<DropDownItem<Any>>,
    isUserSelectValue: DropDownItem<*>,
    onItemChange: (Any) -> Unit,
) = DropDownSpinner(
    modifier, isUserSelectValue.label, selectItem, LocalThemeColors.current.registerListItemText,
    ::UserRegisterDropDownListItemClick, { onItemChange(it.item) },
)

/** Like userRegisterUchirepiSpinner; on opening, the list scrolls to the shown value. */
@Composable
fun userRegisterUchirepiTextSpinner(
    modifier: Modifier = Modifier,
    selectItem: List<DropDownItem<Any>>,
    isUserSelectValue: DropDownItem<*>,
    onItemChange: (Any) -> Unit,
) = DropDownSpinner(
    modifier, isUserSelectValue.label, selectItem, LocalThemeColors.current.registerListItemText,
    ::UserRegisterDropDownListForChildYearItemClick, { onItemChange(it.item) },
    ::UserRegisterDropDownListForChildYearScrollOne,
)

/**
 * Shared body of every spinner here. itemClick takes a setter for expanded, the selection callback
 * and one item, and returns that item's onClick. Whether a click closes the menu or reports the
 * item is left to that factory. scrollToSelected, when not null, receives a row offset and the
 * menu's ScrollState.
 */
@Composable
private fun DropDownSpinner(
    modifier: Modifier,
    label: String,
    items: List<DropDownItem<Any>>,
    itemColor: Color,
    itemClick: ((Boolean) -> Unit, (DropDownItem<Any>) -> Unit, DropDownItem<Any>) -> () -> Unit,
    onItemSelected: (DropDownItem<Any>) -> Unit,
    scrollToSelected: (suspend (Float, ScrollState) -> Unit)? = null,
) {
    // Theme colours and typography are read once and shared by the row and every menu item.
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current
    // expanded is remembered per spinner, so each one opens and closes on its own. The row click
    // opens it; a dismiss outside closes it.
    var expanded by remember { mutableStateOf(false) }
    // One ScrollState is shared by the menu and the scroll helper, so the helper can move the open
    // list.
    val scrollState = rememberScrollState()
    Box(modifier) {
        // clip comes before background so the fill follows the AppShapes.small corners. clickable
        // comes before padding so the whole bordered area, padding included, takes the tap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.small)
                .background(colors.background)
                .border(1.dp, colors.border, AppShapes.small)
                .clickable { expanded = true }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all the width left over, which keeps the icon at the
            // right edge.
            Text(label, Modifier.weight(1f), style = typography.contentsM.copy(color = colors.text))
            Icon(painterResource(R.drawable.ic_down), contentDescription = null, tint = colors.icon)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, scrollState = scrollState) {
            // Items appear in the given order. Two items with the same label show as two rows.
            items.forEach { item ->
                DropdownMenuItem(onClick = itemClick({ expanded = it }, onItemSelected, item)) {
                    Text(item.label, Modifier.fillMaxWidth(), style = typography.listItem.copy(color = itemColor))
                }
            }
        }
        // The effect exists only when a scroll helper is given. It is keyed on expanded, so it
        // reruns on each open and close but scrolls only while open. For a label at index 5, the
        // helper receives -27f.
        if (scrollToSelected != null) {
            // The shown row is found by label, not by value, so the first matching label wins.
            // When none matches, the index is -1 and no scroll happens.
            val index = items.indexOfFirst { it.label == label }
            // The scroll helpers add 32 rows to the offset they get, so the shown row comes to the top.
            LaunchedEffect(expanded) { if (expanded && index >= 0) scrollToSelected(index - 32f, scrollState) }
        }
    }
}

/*
 * Wraps the shared registration spinners for three kinds of choice: occupations, prefectures and
 * plain strings. Each wrapper maps its list to SpinnerItem entries labeled by name, or by the
 * string itself, and wraps the shown selection text in another SpinnerItem. On a pick, focus is
 * cleared first and then the chosen item goes to selectItem as its own type.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

import model.DropDownItem as SpinnerItem

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.widget.userRegisterUchirepiSpinner
import jp.garvano.uchirepi.ui.widget.userRegisterUchirepiTextSpinner

@Composable
fun CustomOccupationSpinner(
    focusManager: FocusManager,
    list: List<Occupation>,
    isUserSelectValue: String,
    selectItem: (Occupation) -> Unit,
    modifier: Modifier = Modifier
) {
    val spinnerList = list.map {
        SpinnerItem(
            item = it,
            label = it.name
        )
    }
    // Holds the current selection for display: label is the text passed in as isUserSelectValue,
    // while item is the whole list rather than a single entry.
    val isUserSelectText = SpinnerItem(
        item = list,
        label = isUserSelectValue
    )

    // The value given to onItemChange is cast back to Occupation, so it must be one of the items
    // from spinnerList or the cast throws.
    userRegisterUchirepiSpinner(
        modifier = modifier,
        selectItem = spinnerList,
        isUserSelectValue = isUserSelectText,
        onItemChange = {
            focusManager.clearFocus()
            selectItem(it as Occupation)
        }
    )
}

@Composable
fun CustomPrefectureSpinner(
    focusManager: FocusManager,
    list: List<Prefecture>,
    isUserSelectValue: String,
    selectItem: (Prefecture) -> Unit,
    modifier: Modifier = Modifier
) {
    val spinnerList = list.map {
        SpinnerItem(
            item = it,
            label = it.name
        )
    }
    val isUserSelectText = SpinnerItem(
        item = list,
        label = isUserSelectValue
    )

    userRegisterUchirepiSpinner(
        modifier = modifier,
        selectItem = spinnerList,
        isUserSelectValue = isUserSelectText,
        onItemChange = {
            focusManager.clearFocus()
            selectItem(it as Prefecture)
        }
    )
}

@Composable
fun CustomSpinner(
    focusManager: FocusManager,
    list: List<String>,
    isUserSelectValue: String,
    selectItem: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val spinnerList = list.map {
        SpinnerItem(
            item = it,
            label = it
        )
    }
    val isUserSelectText = SpinnerItem(
        item = list,
        label = isUserSelectValue
    )

    // Strings use the text variant of the spinner, and the picked value is turned back into a
    // String with toString rather than a cast.
    userRegisterUchirepiTextSpinner(
        modifier = modifier,
        selectItem = spinnerList,
        isUserSelectValue = isUserSelectText,
        onItemChange = {
            focusManager.clearFocus()
            selectItem(it.toString())
        }
    )
}

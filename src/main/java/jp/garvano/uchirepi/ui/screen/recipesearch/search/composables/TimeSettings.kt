/*
 * Shows a titled section with a single checkbox for a time-saving mode, plus a note passed as its
 * label. Nothing is stored here: the checked value comes from the caller, and changes go back
 * through onCheckedChange. The box only changes after the caller passes the new value back in.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.UchirepiCheckBox

@Composable
fun TimeSettings(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
    ) {
        // It uses the same 44dp minimum title row as the tag section, so the section headers line
        // up in height.
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.recipe_search_time_setting),
                color = LocalThemeColors.current.textPrimary,
                style = LocalThemeTypography.current.sectionTitle,
            )
        }

        // The callback is handed on unchanged, so the caller receives whatever value
        // UchirepiCheckBox reports.
        UchirepiCheckBox(
            text = stringResource(R.string.recipe_search_time_saving_mode),
            checked = checked,
            onCheckedChange = onCheckedChange,
            label = stringResource(R.string.recipe_search_time_saving_mode_notes),
        )
    }
}

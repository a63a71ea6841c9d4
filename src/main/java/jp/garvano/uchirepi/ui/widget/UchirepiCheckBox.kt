/*
 * Draws a tappable checkbox row: an on/off icon, a gap and the text, with an optional label line
 * below it that is tinted with the theme's error content color. The component keeps no checked
 * state of its own. Each tap calls onCheckedChange with the opposite of the checked value passed
 * in, so the box only changes when the caller stores that value and recomposes with it.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.theme.AppTheme

@Composable
fun UchirepiCheckBox(
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    label: String = ""
) {
    // Clipping comes before selectable so the ripple is cut to the small shape; when
    // onCheckedChange is null, taps still ripple but nothing changes.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .clip(AppShapes.small)
            .selectable(
                selected = checked,
                onClick = { onCheckedChange?.invoke(!checked) },
                role = Role.Checkbox,
                enabled = true,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple()
            )
            .padding(horizontal = 10.dp)
    ) {
        Column()
        {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // tint is Color.Unspecified so the drawables keep their own colors, and the
                // content description switches with the state so accessibility services read the
                // current state.
                Icon(
                    painter = 
                        if (checked) painterResource(id = R.drawable.ic_checkbox_on)
                        else painterResource(id = R.drawable.ic_checkbox_off),
                    contentDescription = 
                        if (checked) stringResource(id = R.string.ic_checkbox_on)
                        else stringResource(id = R.string.ic_checkbox_off),
                    tint = Color.Unspecified
                )
                // This 10dp gap matches the 10dp horizontal padding of the Box.
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = text,
                    style = AppTheme.typography.h3.copy(
                        color = AppTheme.colors.content
                    )
                )
            }
            // The default label is "", so the line is hidden unless a non-blank label is passed;
            // whitespace alone also hides it.
            if (label.isNotBlank())
                // The 34dp start padding indents the label from the row's start, and there is no
                // bottom padding.
                Text(
                    text = label,
                    modifier = Modifier.padding(start = 34.dp, top = 2.dp, bottom = 0.dp),
                    style = AppTheme.typography.h5.copy(
                        color = AppTheme.colors.errorContent
                    )
                )
        }
    }
}

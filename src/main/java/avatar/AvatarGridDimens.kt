/*
 * Gaps in the avatar grid: 32 dp between rows and 20 dp between columns.
 */
package avatar

import androidx.compose.ui.unit.dp

object AvatarGridDimens {
    val verticalSpacing = 32.dp
    val horizontalSpacing = 20.dp
}

/*
 * A recipe-specific name for EmptyView that passes modifier and text through unchanged.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun EmptyRecipeView(modifier: Modifier = Modifier, text: String) {
    EmptyView(modifier = modifier, text = text)
}

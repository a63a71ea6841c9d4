/*
 * Wraps the Material TopAppBar with an optional centered title and one navigation button that is
 * chosen by the icons value. One onClick callback serves whichever button is shown. The background
 * color is painted under the status bar area, and the bar's content is padded below it.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.AppTheme

@Composable
fun UchirepiTopAppBar(
    modifier: Modifier = Modifier,
    title : String? = null,
    showNavigation: Boolean? = null,
    icons: TopAppBarNavigationIcons = TopAppBarNavigationIcons.Back,
    onClick: () -> Unit = {},
    backgroundColor: Color = Color.Transparent
) {
    TopAppBar(
        backgroundColor = backgroundColor,
        title = {
            if (title != null) {
                // The 68dp end padding narrows the centering area, so the title's center sits 34dp
                // left of the bar's center.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 68.dp),
                    style = AppTheme.typography.h1.copy(
                        textAlign = TextAlign.Center
                    )
                )
            }
        },
        navigationIcon = {
            when (icons) {
                TopAppBarNavigationIcons.Back -> {
                    // Only a null showNavigation shows the back button, so passing true hides it
                    // just as false does.
                    if (showNavigation == null) {
                        IconButton(onClick = onClick) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_24),
                                contentDescription = stringResource(id = R.string.ic_back_24)
                            )
                        }
                    }
                }
                // The X and Menu buttons ignore showNavigation and are always drawn.
                TopAppBarNavigationIcons.X -> {
                    IconButton(onClick = onClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_24),
                            contentDescription = stringResource(id = R.string.ic_close_24)
                        )
                    }
                }
                TopAppBarNavigationIcons.Menu -> {
                    IconButton(onClick = onClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_menu_24),
                            contentDescription = stringResource(id = R.string.ic_menu_24)
                        )
                    }
                }
                else -> { }
            }
        },
        modifier = modifier
            .background(backgroundColor)
            .statusBarsPadding(),
        elevation = AppTheme.elevations.topAppBar
    )
}

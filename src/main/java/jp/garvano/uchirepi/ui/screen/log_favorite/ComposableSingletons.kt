/*
 * Keeps the favorite log screen's Compose lambdas as values of a nested object, so each lambda is
 * created once and reused on every composition. headerImages and previewTopBar draw the same two
 * full-width images stacked on the theme background colour. previewScaffold puts previewTopBar in
 * the top bar slot and previewContent in the body slot. The four tab indicator and divider lambdas
 * draw nothing.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors

object ComposableSingletons {

    object LogFavoriteScreen {

        // Header images shown above the favorite list
        val headerImages: @Composable () -> Unit = {
            Column(
                modifier = Modifier.background(LocalThemeColors.current.background, RectangleShape)
            ) {
                // FillWidth scales each image to the column's width and keeps its aspect ratio, so
                // the image's own proportions set its height. A null contentDescription leaves the
                // image out for accessibility services.
                Image(
                    painter = painterResource(R.drawable.img_favorite_top),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    painter = painterResource(R.drawable.img_favorite_top_under),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        /**
         * Draws nothing, so wherever it is passed as a tab indicator no indicator appears.
         */
        val tabIndicator: @Composable (List<TabPosition>) -> Unit = {
        }

        val tabDivider: @Composable () -> Unit = {
        }

        /**
         * The tab positions are received but not read, so the result is the same for any list.
         */
        val secondTabIndicator: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
        }

        val secondTabDivider: @Composable () -> Unit = {
        }

        val previewTopBar: @Composable () -> Unit = {
            Column(
                modifier = Modifier.background(LocalThemeColors.current.background, RectangleShape)
            ) {
                Image(
                    painter = painterResource(R.drawable.img_favorite_top),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    painter = painterResource(R.drawable.img_favorite_top_under),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        /**
         * The PaddingValues that Scaffold supplies are not applied to the content.
         */
        val previewContent: @Composable (PaddingValues) -> Unit = {
            TabLayoutPre({})
        }

        /**
         * Uses the previewTopBar and previewContent instances defined above rather than new
         * lambdas.
         */
        val previewScaffold: @Composable () -> Unit = {
            Scaffold(
                topBar = previewTopBar,
                content = previewContent
            )
        }
    }
}

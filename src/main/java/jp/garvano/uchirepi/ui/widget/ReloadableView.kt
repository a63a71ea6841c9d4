/*
 * Stacks up to two states in one Box. The content shows only when it is neither loading nor in
 * error, and the retry view shows on error. The loading indicator is drawn last, so it sits above
 * the error view when both flags are true.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import jp.garvano.uchirepi.R

@Composable
fun ReloadableView(
    isLoading: Boolean,
    isError: Boolean,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    errorImagePainter: Painter = painterResource(id = R.drawable.img_error),
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (!isLoading && !isError) {
            content()
        }

        if (isError) {
            // The scroll state is remembered inside the error branch, so its position is dropped
            // whenever isError goes false and starts at the top when the error returns.
            val scrollState = rememberScrollState()
            NetworkErrorView(
                modifier = Modifier
                    .background(backgroundColor)
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                painter = errorImagePainter,
                onRetryClick = onRetryClick,
            )
        }

        if (isLoading) {
            // enabled is always true in this branch, and the empty trailing lambda passes no
            // content.
            IndicatorView(
                enabled = isLoading,
                color = backgroundColor,
            ) {}
        }
    }
}

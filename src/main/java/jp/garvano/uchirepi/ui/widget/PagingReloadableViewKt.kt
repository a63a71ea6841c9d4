/*
 * Shows the status slot at the end of a paged list: a spinner while a page loads, or an error line
 * with a retry button after a failed load. PagingReloadableView turns a paging LoadState into two
 * flags, one for each view, and each view draws nothing unless its flag is set.
 * pagingReloadableViewItem adds that slot to a lazy grid only in the Loading or Error states.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun PagingReloadableView(
    loadState: LoadState,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both views get the same modifier, and a LoadState cannot be Loading and Error at once, so at
    // most one of them draws.
    PagingLoadingView(
        modifier = modifier,
        isLoading = loadState is LoadState.Loading
    )
    PagingErrorView(
        onRetryClick = onRetryClick,
        modifier = modifier,
        isError = loadState is LoadState.Error
    )
}

@Composable
fun PagingLoadingView(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
) {
    // Returning early here adds no layout at all, so the 96dp space is not held in other states.
    if (!isLoading) return
    // Uses the same 96dp height as the error view, so switching between loading and error keeps
    // the slot the same height.
    Box(
        modifier = modifier
            .height(96.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = LocalThemeColors.current.primary
        )
    }
}

@Composable
fun PagingErrorView(
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = true,
) {
    if (!isError) return
    Column(
        modifier = modifier
            .height(96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.network_error_description),
            style = LocalThemeTypography.current.captionXS,
            color = LocalThemeColors.current.error
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Tapping only calls onRetryClick, and the caller decides what a retry does.
        CommonMainTextButton(
            onClick = onRetryClick,
            text = stringResource(R.string.network_error_button)
        )
    }
}

fun LazyGridScope.pagingReloadableViewItem(
    loadState: LoadState,
    onRetryClick: () -> Unit,
    span: (LazyGridItemSpanScope.() -> GridItemSpan)?,
) {
    // Only adds a grid item while loading or after an error
    if (loadState is LoadState.Loading || loadState is LoadState.Error) {
        // A null key makes the grid use the item's position as its key, and a null span gives the
        // default single cell.
        item(
            key = null,
            span = span,
            contentType = "PagingReloadableView"
        ) {
            PagingReloadableView(
                loadState = loadState,
                onRetryClick = onRetryClick,
                modifier = Modifier
            )
        }
    }
}

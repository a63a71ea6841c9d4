/*
 * Lays out a header above a content area and lets nested scrolling slide the header up. Each
 * measure pass writes state.maxOffset from the header height and topPadding. It then reads
 * state.offset to place both children. The nestedScroll modifier receives
 * state.nestedScrollConnectionHolder, and what changes offset lives in NestedScrollLayoutState.
 * rememberNestedScrollState keeps the state across recreation through SaveNestedScrollLayoutState
 * and RestoreNestedScrollLayoutState, handing both the composition's coroutine scope.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Header above content; scrolling the content first moves the header up by state.offset until only
 * topPadding of it is left.
 */
@Composable
fun NestedScrollLayout(
    headerContent: @Composable () -> Unit,
    contentContent: @Composable () -> Unit,
    topPadding: Dp,
    state: NestedScrollLayoutState,
    modifier: Modifier = Modifier,
) {
    Layout(
        content = {
            Box { headerContent() }
            Box { contentContent() }
        },
        modifier = modifier.nestedScroll(state.nestedScrollConnectionHolder),
    ) { measurables, constraints ->
        val header = measurables[0].measure(constraints.copy(minHeight = 0))
        // This is the negative distance the header may travel. A 200px header with 56px topPadding
        // gives -144f. A header no taller than topPadding gives 0, so it cannot move.
        state.maxOffset = -(header.height - topPadding.roundToPx()).coerceAtLeast(0).toFloat()
        // The offset is rounded to whole pixels so header and content are placed on the same pixel
        // row.
        val offset = state.offset.roundToInt()
        // Content starts at the header's visible bottom edge: a 200px header at offset -144 gives
        // top 56. The value is clamped at 0 so content never starts above the layout.
        val top = (header.height + offset).coerceAtLeast(0)
        // Content gets only the height left below top, floored at 0. It grows as the header slides
        // away and shrinks as it returns.
        val content = measurables[1].measure(
            constraints.copy(minHeight = 0, maxHeight = (constraints.maxHeight - top).coerceAtLeast(0)),
        )
        // The layout always takes the full incoming width and height, whatever the children
        // measure.
        layout(constraints.maxWidth, constraints.maxHeight) {
            // Content is placed before the header, so the header draws on top wherever the two
            // overlap.
            content.place(0, top)
            // The header sits at its negative offset, so its upper part goes above the layout's
            // top edge.
            header.place(0, offset)
        }
    }
}

@Composable
fun rememberNestedScrollState(): NestedScrollLayoutState {
    // The scope is remembered outside the saver, so restored states and new states get the same
    // composition-bound scope.
    val scope = rememberCoroutineScope()
    // On restore, the saved value is cast to a list before it reaches the restore function.
    return rememberSaveable(
        saver = Saver(
            save = SaveNestedScrollLayoutState,
            restore = { RestoreNestedScrollLayoutState(scope)(it as List<Any?>) },
        ),
    ) {
        // This first-time state is built from the remembered scope and two zero floats. The layout
        // overwrites maxOffset on its first measure.
        NestedScrollLayoutState(scope, 0f, 0f)
    }
}

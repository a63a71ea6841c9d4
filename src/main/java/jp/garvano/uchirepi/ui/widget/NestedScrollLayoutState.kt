/*
 * Holds a vertical offset that moves between maxOffset, when collapsed, and 0, when expanded, and
 * drives it from the nested scrolling of a child. Upward drags reach the offset before the child
 * sees them, and downward drags only after the child has scrolled. Flings run a decay animation in
 * the same range. offsetAnimatable is the single store of the offset, and maxOffset is observable
 * Compose state.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NestedScrollLayoutState(
    private val scope: CoroutineScope,
    offset: Float,
    maxOffset: Float,
) {
    var maxOffset: Float by mutableStateOf(maxOffset)
    val offset: Float get() = this.offsetAnimatable.value
    val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(offset)

    val nestedScrollConnectionHolder = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Upward drags collapse the offset first, so the child scrolls only once the offset
            // has reached maxOffset.
            return if (available.y < 0 && source == NestedScrollSource.Drag) {
                Offset(0f, onScroll(available.y))
            } else {
                Offset.Zero
            }
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            val consumed = onFling(available.y)
            return Velocity(0f, consumed)
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            val consumed = onFling(available.y)
            return Velocity(0f, consumed)
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // Downward drag left over after the child has scrolled expands the offset back toward
            // 0.
            return if (available.y > 0 && source == NestedScrollSource.Drag) {
                Offset(0f, onScroll(available.y))
            } else {
                Offset.Zero
            }
        }
    }

    fun onScroll(offsetDelta: Float): Float {
        // The offset moves only when there is room in the delta's direction. The whole delta is
        // reported as consumed while the clamped snap runs later in scope: for example, offset
        // -50, maxOffset -100 and delta -80 snap to -100 and return -80.
        return if (offsetDelta < 0f && offset > maxOffset
            || offsetDelta > 0f && offset < 0f
        ) {
            // The offset lies between maxOffset (collapsed) and 0 (expanded).
            scope.launch {
                val newOffset = (offset + offsetDelta).coerceIn(maxOffset, 0f)
                offsetAnimatable.snapTo(newOffset)
            }
            offsetDelta
        } else {
            0f
        }
    }

    // Returns the part of the velocity consumed by the decay animation.
    internal suspend fun onFling(velocity: Float): Float {
        if (velocity == 0.0f) return velocity
        // No decay runs at maxOffset, nor for a positive velocity while the offset is above it.
        if (offset == maxOffset || offset > maxOffset && velocity > 0) return 0f

        val decay = FloatExponentialDecaySpec(1f, 0.1f).generateDecayAnimationSpec<Float>()
        offsetAnimatable.updateBounds(maxOffset, 0f)
        val result = offsetAnimatable.animateDecay(
            velocity,
            decay,
        )
        // Consumed velocity is the start velocity minus the velocity left when the decay ends,
        // either at rest or on reaching a bound set above.
        return velocity - result.endState.velocity
    }
}

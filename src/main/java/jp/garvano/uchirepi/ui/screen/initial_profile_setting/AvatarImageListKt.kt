/*
 * Shows avatar choices in two layouts: a lazy three-column grid that tracks selection by list
 * position, and a flow row that tracks it by avatar id. Both draw each entry with AvatarIcon and
 * mark the chosen one with the same primary-coloured circular ring. Neither keeps selection state,
 * so the caller owns it and passes the new selection back in after the click callback.
 */
package jp.garvano.uchirepi.ui.screen.initial_profile_setting

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.AvatarIcon

/**
 * Holds only the string that the grid passes to AvatarIcon as its text.
 */
data class AvatarImageItem(val imageUrl: String)

/**
 * Spacing for AvatarImageGrid; AvatarList's default spacing parameters repeat the same 20 and 32
 * dp values instead of reading these.
 */
object AvatarGridDimens {
    val verticalSpacing = 32.dp
    val horizontalSpacing = 20.dp
}

/** The ring that marks the chosen avatar. */
@Composable
private fun selectedBorder(selected: Boolean) =
    if (selected) Modifier.border(3.dp, LocalThemeColors.current.primary, CircleShape) else Modifier

/**
 * Selection is by position, so selectedIndex must match an index in avatars; null or an
 * out-of-range value leaves every cell without a ring.
 */
@Composable
fun AvatarImageGrid(
    modifier: Modifier = Modifier,
    avatars: List<AvatarImageItem>,
    selectedIndex: Int? = null,
    onSelect: (Int) -> Unit,
    contentPadding: PaddingValues
) {
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(3),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(AvatarGridDimens.verticalSpacing),
        horizontalArrangement = Arrangement.spacedBy(AvatarGridDimens.horizontalSpacing),
        content = {
            itemsIndexed(avatars) { index, avatar ->
                val isClicked = selectedIndex == index
                AvatarIcon(
                    modifier = selectedBorder(isClicked),
                    text = avatar.imageUrl,
                    onClick = {
                        if (selectedIndex == index) {
                            // Tapping the avatar that is already selected does nothing, so
                            // onSelect fires only when the selection changes.
                            return@AvatarIcon
                        }
                        onSelect(index)
                    },
                )
            }
        }
    )
}

@Composable
fun AvatarList(
    avatars: List<Avatar>,
    onAvatarClick: (Avatar) -> Unit,
    modifier: Modifier = Modifier,
    selectedAvatar: Avatar? = null,
    perRow: Int = 3,
    horizontalSpacing: Dp = 20.dp,
    verticalSpacing: Dp = 32.dp,
) {
    FlowRow(
        modifier = modifier,
        mainAxisAlignment = MainAxisAlignment.SpaceBetween,
        mainAxisSpacing = horizontalSpacing,
        crossAxisSpacing = verticalSpacing,
    ) {
        // A null selectedAvatar marks nothing; otherwise each avatar whose id equals its id gets
        // the ring.
        avatars.forEach { avatar ->
            val isSelected = selectedAvatar?.let { it.id == avatar.id } ?: false

            // Keyed on the callback and the avatar, so the same lambda instance is kept across
            // recompositions until either one changes.
            val onClick = remember(onAvatarClick, avatar) { { onAvatarClick(avatar) } }
            AvatarIcon(
                modifier = Modifier.size(72.dp).then(selectedBorder(isSelected)),
                text = avatar.imageUrl,
                onClick = onClick,
            )
        }

        // Fill the last row with spacers so SpaceBetween keeps its items aligned with the rows above
        var residue = (-avatars.size).mod(perRow)
        if (residue < 0) {
            residue += perRow
        }
        // For example, 7 avatars with perRow 3 give (-7).mod(3) = 2, so two spacers bring the last
        // row to 3 slots. A multiple of perRow, including an empty list, adds none. Each spacer is
        // 72 dp, the same size as an icon, so it takes one slot.
        repeat(residue) {
            Spacer(modifier = Modifier.size(72.dp))
        }
    }
}

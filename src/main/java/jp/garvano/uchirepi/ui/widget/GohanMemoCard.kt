/*
 * Renders meal-feedback entries as one rounded card in Compose. GohanMemoCard wraps its single
 * item in a list and hands it to GohanMemoCardList, so both entry points share one layout. The
 * list draws a header with the selected recipe's image and title, then one block per item. Each
 * block shows the author's avatar and name, indented reaction rows, an optional group tag and an
 * optional memo box. Dividers separate consecutive items, and tapping the recipe image reports the
 * recipe's id when a callback is supplied.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import gohanmemo.GohanLogFeedback
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import recipe.SelectedRecipe
import jp.garvano.uchirepi.ui.theme.AppTheme

private val previewProfile = Profile(
    "https://avatar.com",
    "\u305f\u308d\u3046",
    GroupType.Other,
    FirebaseId("firebase"),
    ProfileId(1),
    "",
    Gender.Man,
    Housemate(emptyList(), emptyList()),
    0,
    0
)

/**
 * Single-item form of the card: wraps the item in a one-element list so it gets exactly the list
 * layout, with one header and no divider.
 */
@Composable
fun GohanMemoCard(
    modifier: Modifier = Modifier,
    selectedRecipe: SelectedRecipe,
    gohanMemoCardItem: GohanLogFeedback,
    onClick: ((RecipeId) -> Unit)? = null
) {
    GohanMemoCardList(
        modifier = modifier,
        selectedRecipe = selectedRecipe,
        gohanMemoCardItems = listOf(gohanMemoCardItem),
        onClick = onClick
    )
}

/**
 * Draws every item in order inside one shared card. With an empty list the loop draws nothing, and
 * only the 24dp padded background is left. onClick is optional; when it is null the recipe image
 * is shown but does not respond to taps.
 */
@Composable
fun GohanMemoCardList(
    modifier: Modifier = Modifier,
    selectedRecipe: SelectedRecipe,
    gohanMemoCardItems: List<GohanLogFeedback>,
    onClick: ((RecipeId) -> Unit)? = null
) {
    // Background comes before padding in the modifier chain, so the rounded surface fills the
    // whole bounds and content sits 24dp inside its curved edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LocalAppColors.current.surface,
                shape = RoundedCornerShape(32.dp)
            )
            .padding(horizontal = 24.dp, vertical = 24.dp)
    ) {
        // Gaps are added only before items after the first, so n items get n-1 dividers. For
        // example, three items give two dividers, each with 16dp of space above and below.
        gohanMemoCardItems.forEachIndexed { index, gohanMemoCardItem ->
            if (index > 0) {
                Spacer(Modifier.height(16.dp))
                // FillWidth scales the divider drawable to the card's inner width while keeping
                // its aspect ratio; it is decorative, so it has no content description.
                Image(
                    painter = painterResource(id = R.drawable.divider),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Spacer(Modifier.height(16.dp))
            }
            // The selected recipe header is shown above the first memo only.
            if (index == 0) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rounded square (40dp, 16dp corners) to set it apart from the circular author
                    // avatars below. Gray placeholder and error images keep the 40dp slot filled
                    // while loading or on failure.
                    LoadableImage(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(enabled = onClick != null) {
                                // Callers get the same selected recipe's id whichever memo
                                // is displayed.
                                onClick?.invoke(selectedRecipe.recipe.id)
                            },
                        url = selectedRecipe.imageUrl,
                        placeholderResId = R.drawable.img_placeholder_gray,
                        errorResId = R.drawable.img_placeholder_gray,
                    )
                    Spacer(Modifier.width(8.dp))
                    // Long titles stop at two lines with an ellipsis, so the header never pushes
                    // the author rows further down than that.
                    Text(
                        text = selectedRecipe.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = LocalAppTypography.current.h1.copy(color = LocalAppColors.current.ink)
                    )
                }
                Spacer(Modifier.height(16.dp))
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same 40dp size as the recipe image, clipped to a circle; the same gray fallback
                // is used for loading and error.
                LoadableImage(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    url = gohanMemoCardItem.author.avatarUrl,
                    placeholderResId = R.drawable.img_placeholder_gray,
                    errorResId = R.drawable.img_placeholder_gray,
                )
                Spacer(Modifier.width(8.dp))
                // The author's name is passed as the format argument of the string resource, so
                // wording and word order come from the resource.
                Text(
                    text = stringResource(
                        R.string.confirm_register_modal_gohan_memo_title,
                        gohanMemoCardItem.author.name
                    ),
                    style = AppTheme.typography.baseS.copy(
                        color = AppTheme.colors.ink
                    )
                )
            }
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            // 48dp start padding equals the 40dp avatar plus the 8dp spacer, so reaction rows line
            // up under the author name text rather than the avatar.
            Column(
                modifier = Modifier.padding(start = 48.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon and label both come from the reaction's own resource ids, so every
                    // reaction value must carry a valid drawable and string.
                    Image(
                        painter = painterResource(gohanMemoCardItem.reaction.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = stringResource(gohanMemoCardItem.reaction.labelRes),
                        style = AppTheme.typography.baseXS.copy(color = AppTheme.colors.ink)
                    )
                }
                // Optional second reaction row. Its spacer is inside the let, so when
                // childReaction is null neither the gap nor the row is drawn.
                gohanMemoCardItem.childReaction?.let { childReaction ->
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(childReaction.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(childReaction.labelRes),
                            style = AppTheme.typography.baseXS.copy(color = AppTheme.colors.ink)
                        )
                    }
                }
                // Optional group tag row, drawn with the same null handling as the child reaction:
                // spacer and row appear only when a tag is present.
                gohanMemoCardItem.groupRecipeTag?.let { groupTag ->
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = groupTag.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // Two spans are joined with nothing in between: the tag label in the
                        // smaller baseXS style, then the certification text in baseS. Any spacing
                        // between them must come from the string resources.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(AppTheme.typography.baseXS.toSpanStyle()) {
                                    append(stringResource(groupTag.labelRes))
                                }
                                withStyle(AppTheme.typography.baseS.toSpanStyle()) {
                                    append(stringResource(R.string.group_recipe_tag_certificated))
                                }
                            },
                            style = AppTheme.typography.baseXS.copy(color = AppTheme.colors.ink)
                        )
                    }
                }
            }
            // Only null skips the memo box. A non-null empty string still draws the pale gray box
            // with its 12dp padding and no text.
            gohanMemoCardItem.memo?.let {
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
                // The box fills the card width and uses a smaller corner radius (18dp) than the
                // outer card (32dp), so it reads as nested inside it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.colors.paleGray,
                            shape = RoundedCornerShape(18.dp)
                        )
                        .padding(12.dp)
                ) {
                    Text(
                        text = it,
                        style = AppTheme.typography.baseS.copy(color = AppTheme.colors.ink)
                    )
                }
            }
        }
    }
}

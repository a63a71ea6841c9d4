/*
 * Draws a bottom navigation bar as a Row holding one equally weighted cell per
 * UchirepiNavBarItemElement value, in declaration order. UchirepiNavBar decides for each cell
 * whether it is selected, by comparing selectedRoute with the element's destination route, and
 * which badge flag it gets, by its position in the list. UchirepiNavBarItem draws the icon, an
 * optional badge and the label, crossfading between the selected and unselected looks. A tap on a
 * cell passes the element's event to the caller's onItemClick.
 */
package jp.garvano.uchirepi.ui.navigation.navbar

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.NotificationBadge
import jp.garvano.uchirepi.ui.widget.NotificationCampaignBadge

/**
 * Kept as a Float and turned into dp where it is used, so the Row's height and
 * UchirepiNavBarHeight change together; because navigationBarsPadding comes before height in the
 * chain, the 64 dp is measured inside the system inset.
 */
val itemSize = 64f

/** The nav bar's height, which screens above it keep clear of. */
val UchirepiNavBarHeight = itemSize.dp

@Composable
fun UchirepiNavBar(
    selectedRoute: String?,
    onItemClick: (event: NavBarEvent) -> Unit,
    hasFirstBadge: Boolean,
    hasFourthBadge: Boolean,
    badgeCount: Int = 0,
    modifier: Modifier = Modifier
) {

    // Flags are matched to items by index, so index 0 takes hasFirstBadge and index 3 takes
    // hasFourthBadge; reordering the enum moves the badges to other cells.
    val badges = listOf(
        hasFirstBadge,
        false,
        false,
        hasFourthBadge,
        false,
    )

    val items = UchirepiNavBarItemElement.values()
    val interactionSource = remember { MutableInteractionSource() }
    // The empty clickable with no indication consumes taps that land on the bar but outside any
    // item, with no ripple, so they do not reach what is drawn beneath it.
    Row(
        modifier = modifier
            // OnClickには何も渡さない
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {}
            .shadow(
                elevation = LocalThemeElevation.current.navBar,
                shape = AppShapes.large
            )
            .background(
                LocalThemeColors.current.navBarBackground,
                AppShapes.large
            )
            .clip(AppShapes.large)
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(itemSize.dp)
            .selectableGroup()
            .padding(horizontal = 16.dp)
    ) {
        // getOrElse gives items past the fifth no badge instead of throwing, and badgeCount goes
        // to every item even though only the campaign badge uses it.
        items.forEachIndexed { index, item ->
            UchirepiNavBarItem(
                rowScope = this,
                item = item,
                selected = selectedRoute == item.destination.route,
                onClick = {
                    onItemClick(item.event)
                },
                hasBadge = badges.getOrElse(index) { false },
                badgeCount = badgeCount
            )
        }
    }
}

/**
 * Takes the RowScope as a parameter so it can call weight(1f), which splits the row width left
 * after the 16 dp padding equally among the items.
 */
@Composable
fun UchirepiNavBarItem(
    rowScope: RowScope,
    item: UchirepiNavBarItemElement,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hasBadge: Boolean = false,
    badgeCount: Int = 0,
) {

    val interactionSource = remember { MutableInteractionSource() }
    rowScope.apply {
        // The lambda's selected shadows the parameter, so the icon and label follow the animated
        // state and the old look fades out while the new one fades in.
        Crossfade(
            targetState = selected,
            modifier = modifier
                .weight(1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = false,
                        color = LocalThemeColors.current.ripple
                    ),
                    onClick = onClick
                )
        ) { selected ->
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Box {
                    Icon(
                        painter = painterResource(
                            if (selected) {
                                item.selectedIcon
                            } else {
                                item.icon
                            },
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )

                    //　どちらのバッジを表示するか判断して表示する
                    if (hasBadge) {
                        // The badge type is chosen by the enum entry's name string, so renaming
                        // the Campaign entry silently switches it to the plain badge, which shows
                        // no count.
                        when (item.name) {
                            "Campaign" -> {
                                // Anchored to the icon's top-end corner, then pushed 15 dp right
                                // and 4 dp up; the plain badge uses 10 dp and 2 dp.
                                NotificationCampaignBadge(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset(x = 15.dp, y = (-4).dp),
                                    count = badgeCount
                                )
                            }

                            else -> {
                                NotificationBadge(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset(x = 10.dp, y = (-2).dp),
                                )
                            }
                        }
                    }
                }

                // The label colour switches with the same crossfade state as the icon, so the text
                // and the icon change together.
                Text(
                    text = stringResource(item.label),
                    color = if (selected) LocalThemeColors.current.selectedText else LocalThemeColors.current.unselectedText,
                    style = LocalThemeTypography.current.contentsSBold
                )
            }
        }
    }
}

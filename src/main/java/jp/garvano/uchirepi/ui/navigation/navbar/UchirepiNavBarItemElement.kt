/*
 * Ties each nav bar tab to its destination, the event sent when it is tapped, its normal and
 * selected icons and its label.
 */
package jp.garvano.uchirepi.ui.navigation.navbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

/** The nav bar's tabs, in the bar's order: the badge flags go to the first and the fourth. */
enum class UchirepiNavBarItemElement(
    val destination: NavBarDestination,
    val event: NavBarEvent,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    @StringRes val label: Int,
) {
    /**
     * Declaration order is the ordinal order, so values() lists Home first and MyPage last; moving
     * a constant changes which tabs receive the badge flags.
     */
    Home(NavBarDestination.HomeNavDestination.instance, NavBarEvent.OnHomeTabClicked, R.drawable.ic_nav_home, R.drawable.ic_nav_home_selected, R.string.nav_home),
    RecipeSearch(NavBarDestination.RecipeSearchNavDestination.instance, NavBarEvent.OnRecipeSearchClicked, R.drawable.ic_nav_recipe_search, R.drawable.ic_nav_recipe_search_selected, R.string.nav_recipe_search),
    UchirepiCho(NavBarDestination.UchirepiChoNavDestination.instance, NavBarEvent.OnHomeTabSelected, R.drawable.ic_nav_uchirepi_cho, R.drawable.ic_nav_uchirepi_cho_selected, R.string.nav_uchirepi_cho),
    Campaign(NavBarDestination.CampaignNavDestination.instance, NavBarEvent.OnCampaignClicked, R.drawable.ic_nav_campaign, R.drawable.ic_nav_campaign_selected, R.string.nav_campaign),
    MyPage(NavBarDestination.MyPageNavDestination.instance, NavBarEvent.OnMyPageClicked, R.drawable.ic_nav_my_page, R.drawable.ic_nav_my_page_selected, R.string.nav_my_page),
}

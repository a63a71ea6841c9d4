/*
 * Resource ids for each home recipe tab, plus the two tab lists that callers pick from.
 */
package jp.garvano.uchirepi.ui.screen.home.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

/** The home recipe tabs: chip icon, chip text and the description under the chips. */
enum class HomeTabResIds(
    @DrawableRes val iconResId: Int,
    @StringRes val textResId: Int,
    @StringRes val descriptionResId: Int,
) {
    Quick(R.drawable.ic_stopwatch_s, R.string.home_tab_quick, R.string.home_tab_quick_description),
    SmartReceipt(R.drawable.ic_search, R.string.home_tab_smart_receipt, R.string.home_tab_smart_receipt_description),
    Favorite(R.drawable.ic_favorites, R.string.home_tab_favorite, R.string.home_tab_favorite_description),
    Best(R.drawable.ic_crown, R.string.home_tab_best, R.string.home_tab_best_description),
    Cooked(R.drawable.ic_pot, R.string.home_tab_cooked, R.string.home_tab_cooked_description),
    SpecialDay(R.drawable.ic_bouquet, R.string.home_tab_special_day, R.string.home_tab_special_day_description),
    ;

    companion object {
        /**
         * defaultTabs leaves SmartReceipt out; the other five keep declaration order.
         */
        val defaultTabs = listOf(Quick, Favorite, Best, Cooked, SpecialDay)
        /**
         * smartReceiptTabs holds all six in declaration order, so index 1 is SmartReceipt here but
         * Favorite in defaultTabs; code that works by tab index must use the matching list.
         */
        val smartReceiptTabs = listOf(Quick, SmartReceipt, Favorite, Best, Cooked, SpecialDay)
    }
}

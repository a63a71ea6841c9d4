/*
 * Keeps one LazyGridState per recipe list so each list keeps its own scroll position, and maps a
 * HomeTabResIds value to the matching state.
 */
package home

import androidx.compose.foundation.lazy.grid.LazyGridState
import jp.garvano.uchirepi.ui.screen.home.models.HomeTabResIds

data class HomeRecipeLazyGridStates(
    val quick: LazyGridState,
    val smartReceipt: LazyGridState,
    val best: LazyGridState,
    val cooked: LazyGridState,
    val specialDay: LazyGridState,
    val favorite: LazyGridState,
) {
    /**
     * The when has no else branch, so it compiles only because these six cases cover
     * HomeTabResIds; any new tab value needs a branch here.
     */
    fun gridStateFor(homeTabResIds: HomeTabResIds): LazyGridState =
        when (homeTabResIds) {
            HomeTabResIds.Quick -> quick
            HomeTabResIds.SmartReceipt -> smartReceipt
            HomeTabResIds.Favorite -> favorite
            HomeTabResIds.Best -> best
            HomeTabResIds.Cooked -> cooked
            HomeTabResIds.SpecialDay -> specialDay
        }
}

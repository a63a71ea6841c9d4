package messenger

import kotlinx.coroutines.flow.MutableSharedFlow

/** Messages other screens send to home; the home tab's reselection. */
class HomeViewMessenger {
    /**
     * No replay and no buffer: emit suspends until every collector has taken the message. A
     * message sent while home collects nothing is lost.
     */
    val eventFlow = MutableSharedFlow<HomeScreenMessage>()
    val tabReselected = MutableSharedFlow<Unit>()
}

sealed class HomeScreenMessage {
    object NotifySelectedIngredientsChanged : HomeScreenMessage()
    object RecreateBestRecipes : HomeScreenMessage()
    object RecreateSpecialDayRecipes : HomeScreenMessage()
    object RecreateFavoriteRecipes : HomeScreenMessage()
}

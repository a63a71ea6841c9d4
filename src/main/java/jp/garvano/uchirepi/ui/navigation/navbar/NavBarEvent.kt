package jp.garvano.uchirepi.ui.navigation.navbar

/** A tap on one of the nav bar's tabs. */
sealed class NavBarEvent {
    object OnHomeTabClicked : NavBarEvent()
    object OnRecipeSearchClicked : NavBarEvent()
    /**
     * The UchirepiCho tab sends this event, not the Home tab.
     */
    object OnHomeTabSelected : NavBarEvent()
    object OnCampaignClicked : NavBarEvent()
    object OnMyPageClicked : NavBarEvent()
}

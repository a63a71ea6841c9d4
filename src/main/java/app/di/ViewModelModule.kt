/*
 * Wires the view models of the UI package into the Hilt view model factory for MainActivity and
 * fills the activity's analytics field. It holds the application component and the
 * activity-retained component given to it. It uses them to build a ViewModelProviderModule and a
 * factory keyed by the fully qualified names of the view model classes. injectActivity starts
 * FirebaseApp from the application context first, then reads the analytics service from the
 * application component.
 */
package app.di

import com.google.common.collect.ImmutableSet
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import jp.garvano.uchirepi.ui.MainActivity

/**
 * Both components are stored once and shared by every module and factory built here, so all view
 * models created through this class resolve their dependencies from the same pair.
 */
class ViewModelModule(
    val appComponent: ApplicationComponent,
    val activityComponent: ActivityRetainedComponent
) : ActivityModuleBase() {

    /**
     * Builds a new set on each call. Entries are fully qualified class names as strings, so
     * renaming or moving a view model means changing its string here by hand. A name that is
     * listed twice is kept once, because ImmutableSet drops repeats and keeps the order in which
     * names first appear.
     */
    override fun viewModelClassNames(): ImmutableSet<String> {
        // Guava's ImmutableSet.of overload for more than five elements takes exactly six fixed
        // arguments followed by a vararg. The first six names are therefore passed singly and the
        // rest are spread from an array. Moving a name between the two groups does not change the
        // resulting set.
        return ImmutableSet.of(
            "jp.garvano.uchirepi.ui.screen.accountinformationedit.AccountInformationEditViewModel",
            "jp.garvano.uchirepi.ui.screen.article.ArticleDetailViewModel",
            "jp.garvano.uchirepi.ui.screen.article.ArticleListViewModel",
            "jp.garvano.uchirepi.ui.screen.campaigns.CampaignsViewModel",
            "jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister.ConfirmRegisterViewModel",
            "jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountCompletionViewModel",
            *arrayOf(
                "jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountExplanationViewModel",
                "jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients.EditExclusionIngredientsViewModel",
                "jp.garvano.uchirepi.ui.screen.favorite.FavoriteViewModel",
                "jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate.ForceUpdateViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_log.GohanLogViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_talk.GohanTalkViewModel",
                "jp.garvano.uchirepi.ui.screen.home.HomeViewModel",
                "jp.garvano.uchirepi.ui.screen.account.HowToInviteViewModel",
                "jp.garvano.uchirepi.ui.screen.identificationinformation.IdentificationInformationViewModel",
                "jp.garvano.uchirepi.ui.screen.ingredientfilter.IngredientFilterViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword.InputFreeWordViewModel",
                "jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen.InputNameViewModel",
                "jp.garvano.uchirepi.ui.screen.account.InvalidInvitationLinkViewModel",
                "jp.garvano.uchirepi.ui.screen.account.JoinGroupViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite.LetsInviteViewModel",
                "jp.garvano.uchirepi.ui.screen.letsstart.LetsStartViewModel",
                "jp.garvano.uchirepi.ui.screen.license.LicenseViewModel",
                "jp.garvano.uchirepi.ui.screen.account.login.LoginViewModel",
                "jp.garvano.uchirepi.ui.MainViewModel",
                "jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance.MaintenanceViewModel",
                "jp.garvano.uchirepi.ui.screen.mypage.MyPageViewModel",
                "jp.garvano.uchirepi.ui.navigation.navbar.NavBarViewModel",
                "jp.garvano.uchirepi.ui.screen.onboarding.OnboardingViewModel",
                "jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation.ProfileRegistrationConfirmationViewModel",
                "jp.garvano.uchirepi.ui.screen.home.models.RecipeCardViewModel",
                "jp.garvano.uchirepi.ui.screen.recipe_detail.RecipeDetailViewModel",
                "jp.garvano.uchirepi.ui.screen.recipesearch.result.RecipeSearchResultViewModel",
                "jp.garvano.uchirepi.ui.screen.recipesearch.search.RecipeSearchViewModel",
                "jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar.SelectAvatarViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction.SelectChildReactionViewModel",
                "jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.SelectChildViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag.SelectGroupRecipeTagViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction.SelectReactionViewModel",
                "jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe.SelectRecipeViewModel",
                "jp.garvano.uchirepi.ui.screen.terms.ServiceTermsViewModel",
                "jp.garvano.uchirepi.ui.screen.smart_receipt.SmartReceiptCooperateViewModel",
                "jp.garvano.uchirepi.ui.screen.todaysmenu.TodaysMenuViewModel"
            )
        )
    }

    /**
     * Each call returns a new ViewModelProviderModule backed by the same two components. Callers
     * do not share one instance.
     */
    override fun createViewModelModule(): ViewModelProviderModule {
        return ViewModelProviderModule(appComponent, activityComponent)
    }

    /**
     * Builds its own ViewModelProviderModule rather than calling createViewModelModule. The module
     * passed to the factory is therefore a separate instance from any that createViewModelModule
     * hands out. The class-name set is also rebuilt here.
     */
    override fun createFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelClassNames(), ViewModelProviderModule(appComponent, activityComponent))
    }

    /**
     * The order is fixed: FirebaseApp is initialized with the context held in the application
     * component's context module, and only then is the service read.
     */
    override fun injectActivity(activity: MainActivity) {
        // Firebase is initialized before the analytics service is read, so code that runs during
        // that lookup already finds the globals set up.
        FirebaseApp.initializeApp(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule))
        // The service is fetched through get() at the moment of injection, so any work that get()
        // does happens on this call rather than at component creation.
        activity.analyticsService = appComponent.analyticsService.get()
    }
}

/*
 * Supplies every screen's view model on request. viewModelFactories maps each view model's fully
 * qualified class name to a SwitchingProvider, and that provider builds a new instance only when
 * its get is called, not when the map is built. The constructor gives each provider a fixed
 * integer id, and SwitchingProvider.get switches on that id to call the matching view model
 * constructor. Shared dependencies come from the ApplicationComponent, while the SavedStateHandle
 * and each AccountService come from the owning ViewModelFactories. Three tables must stay in step:
 * the id assigned in the constructor, the case label in get, and the class-name key in the map.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import app.common.DateTimeRepository;
import app.globals.AppGlobals;
import app.repository.impl.ActionHandlerAdapter;
import app.repository.impl.BuildInfoRepositoryImpl;
import app.validation.ChildValidator;
import app.validation.FormValidator;
import app.validation.FreeWordValidator;
import app.validation.KanaValidator;
import app.validation.NameValidator;
import app.validation.ValidationStatus;

import java.util.Map;

import javax.inject.Provider;

import jp.garvano.uchirepi.data.repository.impl.ArticleRepositoryImpl;
import jp.garvano.uchirepi.data.repository.impl.CookFeedbackMemoRepositoryImpl;
import jp.garvano.uchirepi.data.repository.impl.HealthRepositoryImpl;
import jp.garvano.uchirepi.data.repository.impl.IdentificationRepositoryImpl;
import jp.garvano.uchirepi.data.repository.impl.SmartReceiptRepositoryImpl;
import jp.garvano.uchirepi.service.AccountService;
import jp.garvano.uchirepi.ui.MainViewModel;
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarViewModel;
import jp.garvano.uchirepi.ui.screen.account.HowToInviteViewModel;
import jp.garvano.uchirepi.ui.screen.account.InvalidInvitationLinkViewModel;
import jp.garvano.uchirepi.ui.screen.account.JoinGroupViewModel;
import jp.garvano.uchirepi.ui.screen.account.login.LoginViewModel;
import jp.garvano.uchirepi.ui.screen.accountinformationedit.AccountInformationEditViewModel;
import jp.garvano.uchirepi.ui.screen.article.ArticleDetailViewModel;
import jp.garvano.uchirepi.ui.screen.article.ArticleListViewModel;
import jp.garvano.uchirepi.ui.screen.campaigns.CampaignsViewModel;
import jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountCompletionViewModel;
import jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountExplanationViewModel;
import jp.garvano.uchirepi.ui.screen.favorite.FavoriteViewModel;
import jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate.ForceUpdateViewModel;
import jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance.MaintenanceViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_log.GohanLogViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister.ConfirmRegisterViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword.InputFreeWordViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction.SelectChildReactionViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag.SelectGroupRecipeTagViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction.SelectReactionViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe.SelectRecipeViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_talk.GohanTalkViewModel;
import jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite.LetsInviteViewModel;
import jp.garvano.uchirepi.ui.screen.home.HomeViewModel;
import jp.garvano.uchirepi.ui.screen.home.models.RecipeCardViewModel;
import jp.garvano.uchirepi.ui.screen.identificationinformation.IdentificationInformationViewModel;
import jp.garvano.uchirepi.ui.screen.ingredientfilter.IngredientFilterViewModel;
import jp.garvano.uchirepi.ui.screen.letsstart.LetsStartViewModel;
import jp.garvano.uchirepi.ui.screen.license.LicenseViewModel;
import jp.garvano.uchirepi.ui.screen.mypage.MyPageViewModel;
import jp.garvano.uchirepi.ui.screen.onboarding.OnboardingViewModel;
import jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen.InputNameViewModel;
import jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation.ProfileRegistrationConfirmationViewModel;
import jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar.SelectAvatarViewModel;
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.SelectChildViewModel;
import jp.garvano.uchirepi.ui.screen.recipe_detail.RecipeDetailViewModel;
import jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients.EditExclusionIngredientsViewModel;
import jp.garvano.uchirepi.ui.screen.recipesearch.result.RecipeSearchResultViewModel;
import jp.garvano.uchirepi.ui.screen.recipesearch.search.RecipeSearchViewModel;
import jp.garvano.uchirepi.ui.screen.smart_receipt.SmartReceiptCooperateViewModel;
import jp.garvano.uchirepi.ui.screen.terms.ServiceTermsViewModel;
import jp.garvano.uchirepi.ui.screen.todaysmenu.TodaysMenuViewModel;

/**
 * View model component: provides each view model, keyed by its class name.
 */
public final class ViewModelFactories extends ViewModelFactoriesBase {
  /**
   * Holds the dependency providers that each SwitchingProvider reads when its get runs, so
   * repositories, APIs and services are fetched per view model build rather than when this object
   * is constructed.
   */
  public final ApplicationComponent component;
  public final AppGlobals appGlobals;
  /**
   * Every view model built by this instance that takes a SavedStateHandle gets this same object,
   * read through the provider's owner reference: AccountInformationEditViewModel (id 0) and
   * GohanTalkViewModel (id 11).
   */
  public final SavedStateHandle savedStateHandle;
  /**
   * One provider per view model type, each created once in the constructor. viewModelFactories
   * reads these fields on every call, so the map reflects their current values; the set of fields
   * must match the 43 map entries one to one.
   */
  public SwitchingProvider<AccountInformationEditViewModel> accountInformationEdit;
  public SwitchingProvider<ArticleDetailViewModel> articleDetail;
  public SwitchingProvider<ArticleListViewModel> articleList;
  public SwitchingProvider<CampaignsViewModel> campaigns;
  public SwitchingProvider<ConfirmRegisterViewModel> confirmRegister;
  public SwitchingProvider<DeleteAccountCompletionViewModel> deleteAccountCompletion;
  public SwitchingProvider<DeleteAccountExplanationViewModel> deleteAccountExplanation;
  public SwitchingProvider<EditExclusionIngredientsViewModel> editExclusionIngredients;
  public SwitchingProvider<FavoriteViewModel> favorite;
  public SwitchingProvider<ForceUpdateViewModel> forceUpdate;
  public SwitchingProvider<GohanLogViewModel> gohanLog;
  public SwitchingProvider<GohanTalkViewModel> gohanTalk;
  public SwitchingProvider<HomeViewModel> home;
  public SwitchingProvider<HowToInviteViewModel> howToInvite;
  public SwitchingProvider<IdentificationInformationViewModel> identificationInformation;
  public SwitchingProvider<IngredientFilterViewModel> ingredientFilter;
  public SwitchingProvider<InputFreeWordViewModel> inputFreeWord;
  public SwitchingProvider<InputNameViewModel> inputName;
  public SwitchingProvider<InvalidInvitationLinkViewModel> invalidInvitationLink;
  public SwitchingProvider<JoinGroupViewModel> joinGroup;
  public SwitchingProvider<LetsInviteViewModel> letsInvite;
  public SwitchingProvider<LetsStartViewModel> letsStart;
  public SwitchingProvider<LicenseViewModel> license;
  public SwitchingProvider<LoginViewModel> login;
  public SwitchingProvider<MainViewModel> main;
  public SwitchingProvider<MaintenanceViewModel> maintenance;
  public SwitchingProvider<MyPageViewModel> myPage;
  public SwitchingProvider<NavBarViewModel> navBar;
  public SwitchingProvider<OnboardingViewModel> onboarding;
  public SwitchingProvider<ProfileRegistrationConfirmationViewModel> profileRegistrationConfirmation;
  public SwitchingProvider<RecipeCardViewModel> recipeCard;
  public SwitchingProvider<RecipeDetailViewModel> recipeDetail;
  public SwitchingProvider<RecipeSearchResultViewModel> recipeSearchResult;
  public SwitchingProvider<RecipeSearchViewModel> recipeSearch;
  public SwitchingProvider<SelectAvatarViewModel> selectAvatar;
  public SwitchingProvider<SelectChildReactionViewModel> selectChildReaction;
  public SwitchingProvider<SelectChildViewModel> selectChild;
  public SwitchingProvider<SelectGroupRecipeTagViewModel> selectGroupRecipeTag;
  public SwitchingProvider<SelectReactionViewModel> selectReaction;
  public SwitchingProvider<SelectRecipeViewModel> selectRecipe;
  public SwitchingProvider<ServiceTermsViewModel> serviceTerms;
  public SwitchingProvider<SmartReceiptCooperateViewModel> smartReceiptCooperate;
  public SwitchingProvider<TodaysMenuViewModel> todaysMenu;

  /**
   * Assigns the shared references before creating the providers, because each provider keeps this
   * instance as its owner and later reads savedStateHandle and calls accountService through it.
   */
  public ViewModelFactories(ApplicationComponent component, ActivityRetainedComponent retainedComponent,
      AppGlobals appGlobals, SavedStateHandle savedStateHandle) {
    this.component = component;
    this.appGlobals = appGlobals;
    this.savedStateHandle = savedStateHandle;
    // Ids run 0 to 42 with no gaps, in alphabetical order of the view model's simple class name.
    // Each id must equal the case label in SwitchingProvider.get that builds the same type; if
    // they drift, the provider behind a name constructs a different class, and because the cast to
    // T is unchecked the mismatch only surfaces as a ClassCastException where the caller uses the
    // result.
    this.accountInformationEdit = new SwitchingProvider<>(component, this, 0);
    this.articleDetail = new SwitchingProvider<>(component, this, 1);
    this.articleList = new SwitchingProvider<>(component, this, 2);
    this.campaigns = new SwitchingProvider<>(component, this, 3);
    this.confirmRegister = new SwitchingProvider<>(component, this, 4);
    this.deleteAccountCompletion = new SwitchingProvider<>(component, this, 5);
    this.deleteAccountExplanation = new SwitchingProvider<>(component, this, 6);
    this.editExclusionIngredients = new SwitchingProvider<>(component, this, 7);
    this.favorite = new SwitchingProvider<>(component, this, 8);
    this.forceUpdate = new SwitchingProvider<>(component, this, 9);
    this.gohanLog = new SwitchingProvider<>(component, this, 10);
    this.gohanTalk = new SwitchingProvider<>(component, this, 11);
    this.home = new SwitchingProvider<>(component, this, 12);
    this.howToInvite = new SwitchingProvider<>(component, this, 13);
    this.identificationInformation = new SwitchingProvider<>(component, this, 14);
    this.ingredientFilter = new SwitchingProvider<>(component, this, 15);
    this.inputFreeWord = new SwitchingProvider<>(component, this, 16);
    this.inputName = new SwitchingProvider<>(component, this, 17);
    this.invalidInvitationLink = new SwitchingProvider<>(component, this, 18);
    this.joinGroup = new SwitchingProvider<>(component, this, 19);
    this.letsInvite = new SwitchingProvider<>(component, this, 20);
    this.letsStart = new SwitchingProvider<>(component, this, 21);
    this.license = new SwitchingProvider<>(component, this, 22);
    this.login = new SwitchingProvider<>(component, this, 23);
    this.main = new SwitchingProvider<>(component, this, 24);
    this.maintenance = new SwitchingProvider<>(component, this, 25);
    this.myPage = new SwitchingProvider<>(component, this, 26);
    this.navBar = new SwitchingProvider<>(component, this, 27);
    this.onboarding = new SwitchingProvider<>(component, this, 28);
    this.profileRegistrationConfirmation = new SwitchingProvider<>(component, this, 29);
    this.recipeCard = new SwitchingProvider<>(component, this, 30);
    this.recipeDetail = new SwitchingProvider<>(component, this, 31);
    this.recipeSearchResult = new SwitchingProvider<>(component, this, 32);
    this.recipeSearch = new SwitchingProvider<>(component, this, 33);
    this.selectAvatar = new SwitchingProvider<>(component, this, 34);
    this.selectChildReaction = new SwitchingProvider<>(component, this, 35);
    this.selectChild = new SwitchingProvider<>(component, this, 36);
    this.selectGroupRecipeTag = new SwitchingProvider<>(component, this, 37);
    this.selectReaction = new SwitchingProvider<>(component, this, 38);
    this.selectRecipe = new SwitchingProvider<>(component, this, 39);
    this.serviceTerms = new SwitchingProvider<>(component, this, 40);
    this.smartReceiptCooperate = new SwitchingProvider<>(component, this, 41);
    this.todaysMenu = new SwitchingProvider<>(component, this, 42);
  }

  /**
   * Builds a new AccountService on every call, with nothing cached in this class, from an account
   * repository and an FCM token repository made by ApplicationComponent's static helpers plus the
   * firebaseAuthRepository provider's value. It is static and takes the factories explicitly so
   * the nested SwitchingProvider can call it through its owner; seventeen cases in get do, so each
   * of those view models receives its own AccountService.
   */
  public static AccountService accountService(ViewModelFactories factories) {
    ApplicationComponent component = factories.component;
    return new AccountService(ApplicationComponent.createAccountRepository(component), ApplicationComponent.createFcmTokenRepository(component), component.firebaseAuthRepository.get());
  }

  /**
   * Overrides the base class's lookup table. A name missing from the map makes Map.get return
   * null, so a view model added to the switch without an entry here cannot be found by name.
   */
  @Override
  public final Map<String, Provider<ViewModel>> viewModelFactories() {
    // Builds a new immutable map on each call; the expected size of 43 equals the number of put
    // calls, so the builder does not resize. For example, the key
    // "jp.garvano.uchirepi.ui.screen.home.HomeViewModel" maps to the home provider with id 12,
    // whose get runs case 12 and returns a new HomeViewModel. The raw Provider cast is needed
    // because Java generics are invariant: a SwitchingProvider<HomeViewModel> is not a
    // Provider<ViewModel>. Guava's build throws IllegalArgumentException on a duplicate key, so
    // two entries with the same name fail on the first call.
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(43).put("jp.garvano.uchirepi.ui.screen.accountinformationedit.AccountInformationEditViewModel", (javax.inject.Provider) accountInformationEdit).put("jp.garvano.uchirepi.ui.screen.article.ArticleDetailViewModel", (javax.inject.Provider) articleDetail).put("jp.garvano.uchirepi.ui.screen.article.ArticleListViewModel", (javax.inject.Provider) articleList).put("jp.garvano.uchirepi.ui.screen.campaigns.CampaignsViewModel", (javax.inject.Provider) campaigns).put("jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister.ConfirmRegisterViewModel", (javax.inject.Provider) confirmRegister).put("jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountCompletionViewModel", (javax.inject.Provider) deleteAccountCompletion).put("jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountExplanationViewModel", (javax.inject.Provider) deleteAccountExplanation).put("jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients.EditExclusionIngredientsViewModel", (javax.inject.Provider) editExclusionIngredients).put("jp.garvano.uchirepi.ui.screen.favorite.FavoriteViewModel", (javax.inject.Provider) favorite).put("jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate.ForceUpdateViewModel", (javax.inject.Provider) forceUpdate).put("jp.garvano.uchirepi.ui.screen.gohan_log.GohanLogViewModel", (javax.inject.Provider) gohanLog).put("jp.garvano.uchirepi.ui.screen.gohan_talk.GohanTalkViewModel", (javax.inject.Provider) gohanTalk).put("jp.garvano.uchirepi.ui.screen.home.HomeViewModel", (javax.inject.Provider) home).put("jp.garvano.uchirepi.ui.screen.account.HowToInviteViewModel", (javax.inject.Provider) howToInvite).put("jp.garvano.uchirepi.ui.screen.identificationinformation.IdentificationInformationViewModel", (javax.inject.Provider) identificationInformation).put("jp.garvano.uchirepi.ui.screen.ingredientfilter.IngredientFilterViewModel", (javax.inject.Provider) ingredientFilter).put("jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword.InputFreeWordViewModel", (javax.inject.Provider) inputFreeWord).put("jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen.InputNameViewModel", (javax.inject.Provider) inputName).put("jp.garvano.uchirepi.ui.screen.account.InvalidInvitationLinkViewModel", (javax.inject.Provider) invalidInvitationLink).put("jp.garvano.uchirepi.ui.screen.account.JoinGroupViewModel", (javax.inject.Provider) joinGroup).put("jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite.LetsInviteViewModel", (javax.inject.Provider) letsInvite).put("jp.garvano.uchirepi.ui.screen.letsstart.LetsStartViewModel", (javax.inject.Provider) letsStart).put("jp.garvano.uchirepi.ui.screen.license.LicenseViewModel", (javax.inject.Provider) license).put("jp.garvano.uchirepi.ui.screen.account.login.LoginViewModel", (javax.inject.Provider) login).put("jp.garvano.uchirepi.ui.MainViewModel", (javax.inject.Provider) main).put("jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance.MaintenanceViewModel", (javax.inject.Provider) maintenance).put("jp.garvano.uchirepi.ui.screen.mypage.MyPageViewModel", (javax.inject.Provider) myPage).put("jp.garvano.uchirepi.ui.navigation.navbar.NavBarViewModel", (javax.inject.Provider) navBar).put("jp.garvano.uchirepi.ui.screen.onboarding.OnboardingViewModel", (javax.inject.Provider) onboarding).put("jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation.ProfileRegistrationConfirmationViewModel", (javax.inject.Provider) profileRegistrationConfirmation).put("jp.garvano.uchirepi.ui.screen.home.models.RecipeCardViewModel", (javax.inject.Provider) recipeCard).put("jp.garvano.uchirepi.ui.screen.recipe_detail.RecipeDetailViewModel", (javax.inject.Provider) recipeDetail).put("jp.garvano.uchirepi.ui.screen.recipesearch.result.RecipeSearchResultViewModel", (javax.inject.Provider) recipeSearchResult).put("jp.garvano.uchirepi.ui.screen.recipesearch.search.RecipeSearchViewModel", (javax.inject.Provider) recipeSearch).put("jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar.SelectAvatarViewModel", (javax.inject.Provider) selectAvatar).put("jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction.SelectChildReactionViewModel", (javax.inject.Provider) selectChildReaction).put("jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.SelectChildViewModel", (javax.inject.Provider) selectChild).put("jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag.SelectGroupRecipeTagViewModel", (javax.inject.Provider) selectGroupRecipeTag).put("jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction.SelectReactionViewModel", (javax.inject.Provider) selectReaction).put("jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe.SelectRecipeViewModel", (javax.inject.Provider) selectRecipe).put("jp.garvano.uchirepi.ui.screen.terms.ServiceTermsViewModel", (javax.inject.Provider) serviceTerms).put("jp.garvano.uchirepi.ui.screen.smart_receipt.SmartReceiptCooperateViewModel", (javax.inject.Provider) smartReceiptCooperate).put("jp.garvano.uchirepi.ui.screen.todaysmenu.TodaysMenuViewModel", (javax.inject.Provider) todaysMenu).build();
  }

  /**
   * A single class serves all 43 view model types: the id fixed at construction chooses which
   * constructor get runs. Each get call returns a fresh instance, because no result is stored
   * here.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    // Builds the view model selected by this provider's index.
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Ids come only from the ViewModelFactories constructor, 0 through 42; any other value falls
      // through to the default branch.
      switch (id) {
        case 0: {
          // Gets a new FormValidator composed of the ValidationStatus, KanaValidator and
          // NameValidator singletons, plus the owner's shared SavedStateHandle; every other
          // argument is fetched from a component provider on this call.
          return (T) new AccountInformationEditViewModel(component.usersRepository.get(), component.webViewMessenger.get(), new FormValidator(ValidationStatus.INSTANCE, KanaValidator.INSTANCE, NameValidator.INSTANCE), owner.savedStateHandle, component.analyticsService.get());
        }

        case 1: {
          // ArticleRepositoryImpl is built here around the articleApi provider's value instead of
          // coming from the component, so each article-using view model (ids 1, 2 and 12) wraps
          // the API in its own repository instance.
          return (T) new ArticleDetailViewModel(new ArticleRepositoryImpl(component.articleApi.get()), component.favoriteRepository.get(), component.recipeRepository.get(), component.webViewMessenger.get(), component.analyticsService.get(), ViewModelFactories.accountService(owner), component.navigator.get());
        }

        case 2: {
          return (T) new ArticleListViewModel(new ArticleRepositoryImpl(component.articleApi.get()), component.analyticsService.get());
        }

        case 3: {
          // campaignRepository is drawn from the same component provider here as in
          // MyPageViewModel (id 26) and NavBarViewModel (id 27).
          return (T) new CampaignsViewModel(component.campaignRepository.get(), component.applicationRepository.get(), component.webViewMessenger.get(), component.analyticsService.get(), component.usersRepository.get(), ViewModelFactories.accountService(owner), component.navigator.get());
        }

        case 4: {
          // Ids 4, 16, 35, 37, 38 and 39 all take their draft from component.gohanMemoDraft, so
          // the memo steps see one shared draft only if that provider returns the same object each
          // time.
          return (T) new ConfirmRegisterViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.roomRepository.get(), component.analyticsService.get(), component.usersRepository.get());
        }

        case 5: {
          return (T) new DeleteAccountCompletionViewModel(component.analyticsService.get());
        }

        case 6: {
          // Receives a preferences store from component.createSharedPreferencesStore(), invoked
          // once per build, and an ActionHandlerAdapter wrapping the actionHandlerApi provider's
          // value; ids 15 and 26 wrap that API the same way.
          return (T) new DeleteAccountExplanationViewModel(component.usersRepository.get(), ViewModelFactories.accountService(owner), component.webViewMessenger.get(), component.analyticsService.get(), component.createSharedPreferencesStore(), new ActionHandlerAdapter(component.actionHandlerApi.get()));
        }

        case 7: {
          // EditExclusionIngredientsViewModel and RecipeSearchViewModel (id 33) both take
          // exclusionIngredientsRepository from the same component provider.
          return (T) new EditExclusionIngredientsViewModel(component.exclusionIngredientsRepository.get(), component.analyticsService.get(), component.webViewMessenger.get(), component.navigator.get());
        }

        case 8: {
          return (T) new FavoriteViewModel(component.favoriteRepository.get(), ViewModelFactories.accountService(owner), component.analyticsService.get(), component.webViewMessenger.get(), component.navigator.get());
        }

        case 9: {
          return (T) new ForceUpdateViewModel(component.webViewMessenger.get(), component.analyticsService.get());
        }

        case 10: {
          // The memo repository is constructed here from the cookFeedbackMemoApi and ioDispatcher
          // provider values, and DateTimeRepository is created with no arguments for each build.
          return (T) new GohanLogViewModel(new CookFeedbackMemoRepositoryImpl(component.cookFeedbackMemoApi.get(), component.ioDispatcher.get()), component.analyticsService.get(), component.webViewMessenger.get(), ViewModelFactories.accountService(owner), component.navigator.get(), new DateTimeRepository());
        }

        case 11: {
          // Its FormValidator uses ChildValidator as the third rule, whereas ids 0 and 17 use
          // NameValidator; like id 0 it also receives the owner's SavedStateHandle as its last
          // argument.
          return (T) new GohanTalkViewModel(component.roomRepository.get(), ViewModelFactories.accountService(owner), component.applicationRepository.get(), component.analyticsService.get(), component.gohanTalkBadgeRepository.get(), component.webViewMessenger.get(), component.navigator.get(), new FormValidator(ValidationStatus.INSTANCE, KanaValidator.INSTANCE, ChildValidator.INSTANCE), owner.savedStateHandle);
        }

        case 12: {
          // Takes twelve dependencies, including its own ArticleRepositoryImpl and a fresh
          // AccountService; homeNavigationState comes from the same component provider that
          // NavBarViewModel (id 27) uses.
          return (T) new HomeViewModel(component.recipeRepository.get(), component.homeRepository.get(), component.usersRepository.get(), new ArticleRepositoryImpl(component.articleApi.get()), component.ingredientRepository.get(), component.favoriteRepository.get(), ViewModelFactories.accountService(owner), component.analyticsService.get(), component.navigator.get(), component.webViewMessenger.get(), component.gohanTalkBadgeRepository.get(), component.homeNavigationState.get());
        }

        case 13: {
          return (T) new HowToInviteViewModel(component.groupRepository.get(), component.webViewMessenger.get(), component.analyticsService.get());
        }

        case 14: {
          // IdentificationRepositoryImpl is built over usersRepository and a
          // BuildInfoRepositoryImpl constructed inline, while the view model's fourth argument is
          // a separately constructed BuildInfoRepositoryImpl.
          return (T) new IdentificationInformationViewModel(component.analyticsService.get(), ViewModelFactories.accountService(owner), new IdentificationRepositoryImpl(component.usersRepository.get(), new BuildInfoRepositoryImpl()), new BuildInfoRepositoryImpl(), component.webViewMessenger.get(), component.navigator.get());
        }

        case 15: {
          return (T) new IngredientFilterViewModel(component.ingredientRepository.get(), component.analyticsService.get(), component.webViewMessenger.get(), new ActionHandlerAdapter(component.actionHandlerApi.get()), component.navigator.get());
        }

        case 16: {
          // The validator here checks only FreeWordValidator rules, unlike the three-rule
          // validators of ids 0, 11 and 17.
          return (T) new InputFreeWordViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.analyticsService.get(), new FormValidator(FreeWordValidator.INSTANCE));
        }

        case 17: {
          // Ids 17, 29, 34 and 36 all read component.profileRegistrationDraft, the state the
          // profile registration steps work on.
          return (T) new InputNameViewModel(component.profileRegistrationDraft.get(), component.navigator.get(), component.analyticsService.get(), new FormValidator(ValidationStatus.INSTANCE, KanaValidator.INSTANCE, NameValidator.INSTANCE), component.usersRepository.get());
        }

        case 18: {
          return (T) new InvalidInvitationLinkViewModel(component.analyticsService.get(), component.navigator.get());
        }

        case 19: {
          return (T) new JoinGroupViewModel(ViewModelFactories.accountService(owner), component.groupRepository.get(), component.webViewMessenger.get(), component.analyticsService.get(), component.gohanTalkBadgeRepository.get(), component.roomRepository.get(), component.navigator.get());
        }

        case 20: {
          return (T) new LetsInviteViewModel(component.analyticsService.get(), component.navigator.get());
        }

        case 21: {
          return (T) new LetsStartViewModel(component.analyticsService.get(), component.navigator.get());
        }

        case 22: {
          return (T) new LicenseViewModel(component.webViewMessenger.get(), component.analyticsService.get());
        }

        case 23: {
          // googleSignInClient is requested only by this case.
          return (T) new LoginViewModel(ViewModelFactories.accountService(owner), component.googleSignInClient.get(), component.webViewMessenger.get(), component.usersRepository.get(), component.analyticsService.get(), component.gohanTalkBadgeRepository.get(), component.applicationRepository.get(), component.groupRepository.get(), component.navigator.get());
        }

        case 24: {
          // createFcmTokenRepository is called directly here as well as inside accountService, so
          // one MainViewModel build makes two calls to that static helper.
          return (T) new MainViewModel(ViewModelFactories.accountService(owner), component.applicationRepository.get(), component.usersRepository.get(), ApplicationComponent.createFcmTokenRepository(component), component.analyticsService.get(), component.webViewMessenger.get(), component.navigator.get());
        }

        case 25: {
          // HealthRepositoryImpl is constructed here around the healthApi provider's value.
          return (T) new MaintenanceViewModel(component.analyticsService.get(), new HealthRepositoryImpl(component.healthApi.get()), component.navigator.get(), ViewModelFactories.accountService(owner), component.applicationRepository.get(), component.usersRepository.get());
        }

        case 26: {
          return (T) new MyPageViewModel(component.analyticsService.get(), ViewModelFactories.accountService(owner), component.usersRepository.get(), new ActionHandlerAdapter(component.actionHandlerApi.get()), component.groupRepository.get(), component.campaignRepository.get(), component.webViewMessenger.get(), component.navigator.get(), new AppGlobals());
        }

        case 27: {
          // Shares the homeNavigationState provider with HomeViewModel (id 12) and the
          // campaignRepository provider with ids 3 and 26.
          return (T) new NavBarViewModel(component.navigator.get(), ViewModelFactories.accountService(owner), component.gohanTalkBadgeRepository.get(), component.usersRepository.get(), component.campaignRepository.get(), component.homeNavigationState.get());
        }

        case 28: {
          return (T) new OnboardingViewModel(component.analyticsService.get(), component.applicationRepository.get(), component.navigator.get());
        }

        case 29: {
          return (T) new ProfileRegistrationConfirmationViewModel(component.profileRegistrationDraft.get(), component.navigator.get(), component.webViewMessenger.get(), component.analyticsService.get(), component.usersRepository.get(), component.groupRepository.get(), component.gohanTalkBadgeRepository.get(), component.roomRepository.get());
        }

        case 30: {
          // Registered in the map the same way as the screen view models, under its own class name
          // in the home.models package.
          return (T) new RecipeCardViewModel(component.favoriteRepository.get(), ViewModelFactories.accountService(owner), component.analyticsService.get(), component.webViewMessenger.get(), component.navigator.get());
        }

        case 31: {
          return (T) new RecipeDetailViewModel(component.recipeRepository.get(), component.roomRepository.get(), component.favoriteRepository.get(), component.webViewMessenger.get(), component.analyticsService.get(), ViewModelFactories.accountService(owner), component.navigator.get());
        }

        case 32: {
          return (T) new RecipeSearchResultViewModel(component.recipeRepository.get(), component.analyticsService.get(), component.navigator.get(), ViewModelFactories.accountService(owner));
        }

        case 33: {
          return (T) new RecipeSearchViewModel(component.recipeRepository.get(), component.exclusionIngredientsRepository.get(), component.analyticsService.get(), component.navigator.get());
        }

        case 34: {
          return (T) new SelectAvatarViewModel(component.profileRegistrationDraft.get(), component.navigator.get(), component.analyticsService.get(), component.usersRepository.get());
        }

        case 35: {
          return (T) new SelectChildReactionViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.analyticsService.get());
        }

        case 36: {
          return (T) new SelectChildViewModel(component.profileRegistrationDraft.get(), component.navigator.get(), component.analyticsService.get(), component.usersRepository.get());
        }

        case 37: {
          return (T) new SelectGroupRecipeTagViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.analyticsService.get());
        }

        case 38: {
          return (T) new SelectReactionViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.analyticsService.get());
        }

        case 39: {
          return (T) new SelectRecipeViewModel(component.gohanMemoDraft.get(), component.navigator.get(), component.roomRepository.get(), component.analyticsService.get(), component.usersRepository.get());
        }

        case 40: {
          return (T) new ServiceTermsViewModel(component.applicationRepository.get(), component.webViewMessenger.get(), component.analyticsService.get(), component.navigator.get());
        }

        case 41: {
          // SmartReceiptRepositoryImpl is built from the myDataRoomApi value and the same
          // ioDispatcher provider used for id 10.
          return (T) new SmartReceiptCooperateViewModel(new SmartReceiptRepositoryImpl(component.myDataRoomApi.get(), component.ioDispatcher.get()), component.webViewMessenger.get(), component.analyticsService.get(), component.navigator.get());
        }

        case 42: {
          // homeRepository is drawn from the same component provider as in HomeViewModel (id 12).
          return (T) new TodaysMenuViewModel(component.roomRepository.get(), component.analyticsService.get(), component.webViewMessenger.get(), component.navigator.get(), component.homeRepository.get());
        }

        default: {
          // Reached only when an id outside 0 to 42 was given; AssertionError carries the id, and
          // being an Error it is not caught by catch blocks for Exception.
          throw new AssertionError(id);
        }
      }
    }

    /**
     * The same object as owner.component, since the ViewModelFactories constructor passes its own
     * component to every provider.
     */
    public final ApplicationComponent component;

    /**
     * Back-reference used for savedStateHandle and for accountService; savedStateHandle is
     * assigned before any provider exists, so it is already set whenever get runs.
     */
    public final ViewModelFactories owner;

    /**
     * Chooses the case in get and never changes for the provider's lifetime.
     */
    public final int id;

    /**
     * Only stores its arguments, so creating all 43 providers in the ViewModelFactories
     * constructor builds no view model and touches no dependency.
     */
    public SwitchingProvider(ApplicationComponent component, ViewModelFactories owner, int id) {
      this.component = component;
      this.owner = owner;
      this.id = id;
    }
  }
}

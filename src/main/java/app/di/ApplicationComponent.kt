/*
 * Builds the application's object graph on demand. Each Provider field stands for one kind of
 * object: Firebase and Google sign-in clients, Retrofit-based API clients and repositories, or
 * shared form and messenger state. SwitchingProvider turns the field's integer id into the code
 * that constructs it. Nothing is created while the component is constructed; a get() call runs the
 * matching branch, which pulls its own dependencies by calling get() on other fields, so one
 * request can build a whole chain. Fields wrapped in DoubleCheck.provider keep their first result,
 * while the plain ones build anew on every get().
 */
package app.di

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

import gohanmemo.GohanMemoFormStateSharer
import app.common.DateTimeRepository
import profileform.ProfileRegistrationFormStateSharer
import messenger.HomeViewMessenger
import auth.AuthTokenStore
import firebase.FirebaseMessagingProvider

import app.analytics.appsflyer.AppsFlyerConversionHandler
import app.analytics.karte.AnalyticsService
import app.api.ActionHandler
import app.api.ArticleApi
import app.api.AvatarApi
import app.api.CampaignApi
import app.api.CookFeedbackMemoApi
import app.api.FavoriteApi
import app.api.FcmTokenApi
import app.api.GroupApi
import app.api.HomeApi
import app.api.HousemateApi
import app.api.IngredientApi
import app.api.MyDataRoomApi
import app.api.OccupationApi
import app.api.PingApi
import app.api.PrefectureApi
import app.api.RecipeApi
import app.api.RoomApi
import app.api.StartupApi
import app.api.UserApi
import app.api.ActionHandlerImpl
import app.repository.CampaignStore
import app.repository.FavoriteRepository
import app.repository.HomeStore
import app.repository.IngredientStore
import app.repository.InputStore
import app.repository.InvitationStore
import app.repository.RecipeRepository
import app.repository.RoomStore
import app.repository.ScheduleStore
import app.repository.StartupStore
import app.repository.UserStore

import jp.garvano.uchirepi.UchirepiApplication
import jp.garvano.uchirepi.data.api.factory.RetrofitProvider
import jp.garvano.uchirepi.data.api.impl.ArticleApiImpl
import jp.garvano.uchirepi.data.api.impl.AvatarApiImpl
import jp.garvano.uchirepi.data.api.impl.CampaignApiImpl
import jp.garvano.uchirepi.data.api.impl.CookFeedbackMemoApiImpl
import jp.garvano.uchirepi.data.api.impl.FavoriteApiImpl
import jp.garvano.uchirepi.data.api.impl.FcmApiImpl
import jp.garvano.uchirepi.data.api.impl.GroupApiImpl
import jp.garvano.uchirepi.data.api.impl.HealthApiImpl
import jp.garvano.uchirepi.data.api.impl.HomeApiImpl
import jp.garvano.uchirepi.data.api.impl.HousemateApiImpl
import jp.garvano.uchirepi.data.api.impl.IngredientApiImpl
import jp.garvano.uchirepi.data.api.impl.MyDataRoomApiImpl
import jp.garvano.uchirepi.data.api.impl.OccupationApiImpl
import jp.garvano.uchirepi.data.api.impl.PrefectureApiImpl
import jp.garvano.uchirepi.data.api.impl.RecipeApiImpl
import jp.garvano.uchirepi.data.api.impl.RoomApiImpl
import jp.garvano.uchirepi.data.api.impl.StartupApiImpl
import jp.garvano.uchirepi.data.api.impl.UsersApiImpl
import jp.garvano.uchirepi.data.api.interceptor.AuthorizationHeaderInterceptor
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.data.firebase.impl.FirebaseAuthImpl
import jp.garvano.uchirepi.data.firebase.impl.FirebaseMessagingImpl
import jp.garvano.uchirepi.data.repository.impl.AccountRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.ApplicationRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.CampaignRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.ExclusionIngredientsRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.FavoriteRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.FcmTokenRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.GohanTalkBadgeRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.GroupRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.HomeRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.IngredientRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.RecipeRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.RoomRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.UsersRepositoryImpl
import jp.garvano.uchirepi.service.AnalyticsServiceImpl
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes the ApplicationContextModule from which the sign-in client and every preferences store get
 * their Context. Extends ComponentBase, whose builder and injection methods are overridden at the
 * end of the class.
 */
class ApplicationComponent(
    val contextModule: ApplicationContextModule,
    val appModule: DateTimeRepository,
    val utilityModule: DateTimeRepository,
) : ComponentBase() {
    /**
     * Lets field initializers hand the component to each SwitchingProvider. The providers only
     * store the reference, so a field may point at fields declared after it, as long as nothing
     * calls get() while the component is still being constructed; during construction those later
     * fields would still be null.
     */
    val componentSelf = this

    /**
     * Static factories outside the id table. Each call builds a new repository, while the
     * dependencies they read from cached providers are the same instances the rest of the graph
     * uses.
     */
    companion object {
        /**
         * The token store, user, badge and room providers are all DoubleCheck-wrapped, so the
         * account repository shares them with the interceptor and the other repositories. Only the
         * preferences store is new on each call.
         */
        @JvmStatic
        fun createAccountRepository(
            component: ApplicationComponent)
        = AccountRepositoryImpl(
            component.firebaseAuthRepository.get(),
            component.createSharedPreferencesStore(),
            component.usersRepository.get(),
            component.gohanTalkBadgeRepository.get(),
            component.roomRepository.get(),
        )

        /**
         * fcmApi is a plain provider, so each call here runs the Retrofit branch again and creates
         * a fresh API client. The messaging wrapper comes from a cached provider and is shared.
         */
        @JvmStatic
        fun createFcmTokenRepository(
            component: ApplicationComponent)
        = FcmTokenRepositoryImpl(
            component.fcmApi.get(),
            component.firebaseMessagingRepository.get(),
        )
    }

    /**
     * Not cached: each get() asks FirebaseAnalytics for its instance again (id 2). Within this
     * class only the AnalyticsService branch reads it, and that provider is cached, so it is read
     * once per component.
     */
    @JvmField val firebaseAnalytics: Provider<FirebaseAnalytics> = SwitchingProvider(componentSelf, 2)

    /**
     * Properties built through DoubleCheck.provider wrap the SwitchingProvider, so each of these yields one
     * shared instance per component. The plain SwitchingProvider properties are the ones the
     * remaining ids resolve through.
     */
    @JvmField val analyticsService: Provider<AnalyticsService> = DoubleCheck.provider(SwitchingProvider(componentSelf, 1))

    /**
     * Plain provider: each get() creates a new AppsFlyerConversionHandler, but every one wraps the
     * same cached AnalyticsService. Example: two calls give two handlers that both log through one
     * AnalyticsServiceImpl.
     */
    @JvmField val analyticsRepository: Provider<AppsFlyerConversionHandler> = SwitchingProvider(componentSelf, 0)

    @JvmField val googleSignInClient: Provider<GoogleSignInClient> = SwitchingProvider(componentSelf, 8)

    @JvmField val firebaseAuth: Provider<FirebaseAuth> = SwitchingProvider(componentSelf, 9)

    /**
     * Cached, so the authorization interceptor and the account repository read tokens from one
     * FirebaseAuthImpl. Building it pulls the Google sign-in client (id 8) and FirebaseAuth (id
     * 9).
     */
    @JvmField val firebaseAuthRepository: Provider<AuthTokenStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 7))

    /**
     * Plain: a new interceptor is built each time Retrofit is built, and each one wraps the same
     * cached token store.
     */
    @JvmField val authorizationHeaderInterceptor: Provider<AuthorizationHeaderInterceptor> = SwitchingProvider(componentSelf, 6)

    @JvmField val webViewMessenger: Provider<MessengerEventSender> = DoubleCheck.provider(SwitchingProvider(componentSelf, 10))

    @JvmField val navigator: Provider<Navigator> = DoubleCheck.provider(SwitchingProvider(componentSelf, 11))
    /**
     * Plain provider: each get() constructs a new RetrofitProvider and calls createRetrofit again,
     * so every API field below gets a Retrofit of its own. The messenger, analytics service and
     * navigator passed in are cached, so all those Retrofit instances report to the same three
     * objects.
     */
    @JvmField val retrofit: Provider<Retrofit> = SwitchingProvider(componentSelf, 5)

    /**
     * Like every API field, this is a plain provider over Retrofit.create. Repeated get() calls
     * give separate client objects, and each cached repository keeps the one it received on its
     * first build.
     */
    @JvmField val avatarApi: Provider<AvatarApi> = SwitchingProvider(componentSelf, 4)

    @JvmField val prefectureApi: Provider<PrefectureApi> = SwitchingProvider(componentSelf, 12)

    @JvmField val occupationApi: Provider<OccupationApi> = SwitchingProvider(componentSelf, 13)

    @JvmField val housemateApi: Provider<HousemateApi> = SwitchingProvider(componentSelf, 14)

    @JvmField val usersApi: Provider<UserApi> = SwitchingProvider(componentSelf, 15)

    /**
     * Hands out Dispatchers.IO, a process-wide object, so the plain provider still gives every
     * repository the same dispatcher.
     */
    @JvmField val ioDispatcher: Provider<CoroutineDispatcher> = SwitchingProvider(componentSelf, 16)

    /**
     * Trace of a first get(): id 3 asks avatarApi (id 4), which asks retrofit (id 5). That builds
     * the interceptor (id 6) over the token store (id 7, which builds ids 8 and 9), then ids 10, 1
     * (which builds id 2) and 11. The prefecture, occupation, housemate and users APIs repeat the
     * Retrofit step with those cached objects already in place. Later calls return the stored
     * repository.
     */
    @JvmField val usersRepository: Provider<UserStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 3))

    @JvmField val articleApi: Provider<ArticleApi> = SwitchingProvider(componentSelf, 17)

    @JvmField val favoriteApi: Provider<FavoriteApi> = SwitchingProvider(componentSelf, 19)

    @JvmField val favoriteRepository: Provider<FavoriteRepository> = DoubleCheck.provider(SwitchingProvider(componentSelf, 18))

    @JvmField val recipeApi: Provider<RecipeApi> = SwitchingProvider(componentSelf, 21)

    @JvmField val recipeRepository: Provider<RecipeRepository> = DoubleCheck.provider(SwitchingProvider(componentSelf, 20))

    @JvmField val roomApi: Provider<RoomApi> = SwitchingProvider(componentSelf, 24)

    @JvmField val roomRepository: Provider<RoomStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 23))

    /**
     * Depends on the cached user and room repositories, so the badge repository and the account
     * repository read the same UserStore and RoomStore instances.
     */
    @JvmField val gohanTalkBadgeRepository: Provider<ScheduleStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 22))

    @JvmField val fcmApi: Provider<FcmTokenApi> = SwitchingProvider(componentSelf, 25)

    @JvmField val firebaseMessaging: Provider<FirebaseMessaging> = SwitchingProvider(componentSelf, 27)

    /**
     * Cached wrapper around FirebaseMessaging (id 27), shared by every FcmTokenRepositoryImpl the
     * companion factory builds.
     */
    @JvmField val firebaseMessagingRepository: Provider<FirebaseMessagingProvider> = DoubleCheck.provider(SwitchingProvider(componentSelf, 26))

    @JvmField val campaignApi: Provider<CampaignApi> = SwitchingProvider(componentSelf, 29)

    @JvmField val startupApi: Provider<StartupApi> = SwitchingProvider(componentSelf, 31)

    @JvmField val applicationRepository: Provider<StartupStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 30))

    /**
     * Building the campaign repository first forces the startup repository (id 30). That one stays
     * cached, so both use one StartupStore.
     */
    @JvmField val campaignRepository: Provider<CampaignStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 28))

    /**
     * Cached with no dependencies, so every holder of this provider gets one shared form state
     * object for the life of the component.
     */
    @JvmField val gohanMemoDraft: Provider<GohanMemoFormStateSharer> = DoubleCheck.provider(SwitchingProvider(componentSelf, 32))

    /**
     * Plain: each get() creates a new ActionHandlerImpl.
     */
    @JvmField val actionHandlerApi: Provider<ActionHandler> = SwitchingProvider(componentSelf, 33)

    @JvmField val exclusionIngredientsRepository: Provider<InputStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 34))

    @JvmField val cookFeedbackMemoApi: Provider<CookFeedbackMemoApi> = SwitchingProvider(componentSelf, 35)

    @JvmField val homeApi: Provider<HomeApi> = SwitchingProvider(componentSelf, 37)

    @JvmField val homeRepository: Provider<HomeStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 36))

    @JvmField val ingredientApi: Provider<IngredientApi> = SwitchingProvider(componentSelf, 39)

    @JvmField val ingredientRepository: Provider<IngredientStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 38))

    /**
     * Cached like the drafts, so every reader shares one HomeViewMessenger instance.
     */
    @JvmField val homeNavigationState: Provider<HomeViewMessenger> = DoubleCheck.provider(SwitchingProvider(componentSelf, 40))

    @JvmField val groupApi: Provider<GroupApi> = SwitchingProvider(componentSelf, 42)

    @JvmField val groupRepository: Provider<InvitationStore> = DoubleCheck.provider(SwitchingProvider(componentSelf, 41))

    /**
     * Shared the same way as the memo draft: one ProfileRegistrationFormStateSharer per component.
     */
    @JvmField val profileRegistrationDraft: Provider<ProfileRegistrationFormStateSharer> = DoubleCheck.provider(SwitchingProvider(componentSelf, 43))

    /**
     * Typed as PingApi but created from HealthApiImpl.
     */
    @JvmField val healthApi: Provider<PingApi> = SwitchingProvider(componentSelf, 44)

    @JvmField val myDataRoomApi: Provider<MyDataRoomApi> = SwitchingProvider(componentSelf, 45)

    /**
     * Resolves an object by the id fixed at creation. The component reference lets a branch reach
     * other fields' providers. Nothing is stored here, so caching depends entirely on whether the
     * field wraps the provider in DoubleCheck.
     */
    class SwitchingProvider<T>(
        val component: ApplicationComponent,
        val id: Int) : Provider<T> {
        @SuppressWarnings("unchecked")
        override fun get(): T = when(id) {
            0 -> AppsFlyerConversionHandler(
                component.analyticsService.get()
            ) as T

            // Receives FirebaseAnalytics from id 2. Because field 1 is cached, this constructor
            // runs once per component.
            1 -> AnalyticsServiceImpl(
                component.firebaseAnalytics.get()
            ) as T

            // The shared FirebaseAnalytics instance of the default Firebase app
            2 -> FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext) as T

            3 -> UsersRepositoryImpl(
                component.avatarApi.get(),
                component.prefectureApi.get(),
                component.occupationApi.get(),
                component.housemateApi.get(),
                component.usersApi.get(),
                component.createSharedPreferencesStore(),
                component.ioDispatcher.get(),
            ) as T

            4 -> {
                // Each API branch follows the same three steps: create the implementation from the
                // shared Retrofit, pass it through Preconditions.checkNotNullFromProvides, then return it.
                val api = component.retrofit.get().create(AvatarApiImpl::class.java) as AvatarApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            // Reads four providers before building. The interceptor is new each time; the other
            // three are cached instances.
            5 -> RetrofitProvider(
                component.authorizationHeaderInterceptor.get(),
                component.webViewMessenger.get(),
                component.analyticsService.get(),
                component.navigator.get(),
            ).createRetrofit() as T

            6 -> AuthorizationHeaderInterceptor(
                component.firebaseAuthRepository.get()
            ) as T

            7 -> FirebaseAuthImpl(
                component.googleSignInClient.get(),
                component.firebaseAuth.get()
            ) as T

            // Builds sign-in options from the defaults, requesting an ID token for the configured server client id
            8 -> {
                // The application Context comes from the context module the component was created
                // with.
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                // The ID token is requested for the server client id of the firebase_oauth_client_id
                // string resource, with the account's e-mail address.
                val serverClientId = context.getString(jp.garvano.uchirepi.R.string.firebase_oauth_client_id)
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .requestEmail()
                    .build()
                // Plain provider, so a new client is made per get(). Its only reader is the cached
                // FirebaseAuthImpl branch, which runs once.
                GoogleSignIn.getClient(context, options) as T
            }

            9 -> {
                val auth = FirebaseAuth.getInstance()
                // checkNotNullFromProvides throws a NullPointerException if the value is null, so
                // a null instance fails here rather than inside a dependent constructor.
                Preconditions.checkNotNullFromProvides(auth)
                auth as T
            }

            // No dependencies. Field 10 caches it, so RetrofitProvider always receives the same
            // sender; the navigator below is shared the same way.
            10 -> MessengerEventSender() as T

            11 -> Navigator() as T

            12 -> {
                val api = component.retrofit.get().create(PrefectureApiImpl::class.java) as PrefectureApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            13 -> {
                val api = component.retrofit.get().create(OccupationApiImpl::class.java) as OccupationApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            14 -> {
                val api = component.retrofit.get().create(HousemateApiImpl::class.java) as HousemateApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            15 -> {
                val api = component.retrofit.get().create(UsersApiImpl::class.java) as UserApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            16 -> {
                val dispatcher = Dispatchers.IO
                Preconditions.checkNotNullFromProvides(dispatcher)
                dispatcher as T
            }

            17 -> {
                val api = component.retrofit.get().create(ArticleApiImpl::class.java) as ArticleApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            // Built once, because field 18 is cached, from the favorite API and the shared IO
            // dispatcher.
            18 -> FavoriteRepositoryImpl(
                component.favoriteApi.get(),
                component.ioDispatcher.get(),
            ) as T

            19 -> {
                val api = component.retrofit.get().create(FavoriteApiImpl::class.java) as FavoriteApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            // Receives its own store from createSharedPreferencesStore. Because field 20 is
            // cached, that store is made once per component.
            20 -> RecipeRepositoryImpl(
                component.createSharedPreferencesStore(),
                component.recipeApi.get(),
            ) as T

            21 -> {
                val api = component.retrofit.get().create(RecipeApiImpl::class.java) as RecipeApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            // Reads usersRepository and roomRepository, both cached, so if either was already
            // built it is reused rather than rebuilt.
            22 -> GohanTalkBadgeRepositoryImpl(
                component.usersRepository.get(),
                component.roomRepository.get(),
                component.createSharedPreferencesStore(),
                component.ioDispatcher.get(),
            ) as T

            23 -> RoomRepositoryImpl(
                component.roomApi.get(),
                component.ioDispatcher.get(),
                ) as T

            24 -> {
                val api = component.retrofit.get().create(RoomApiImpl::class.java) as RoomApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            25 -> {
                val api = component.retrofit.get().create(FcmApiImpl::class.java) as FcmTokenApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            26 -> FirebaseMessagingImpl(
                component.firebaseMessaging.get()
            ) as T

            27 -> {
                // getInstance runs while holding the monitor of FirebaseMessaging's class object,
                // so concurrent calls through this branch are serialized.
                val messaging = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance()
                }
                Preconditions.checkNotNullFromProvides(messaging)
                messaging as T
            }

            28 -> CampaignRepositoryImpl(
                component.campaignApi.get(),
                component.applicationRepository.get(),
                ) as T

            29 -> {
                val api = component.retrofit.get().create(CampaignApiImpl::class.java) as CampaignApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            // Gets a newly constructed DateTimeRepository rather than one of the component's
            // constructor arguments. With field 30 cached, this happens once.
            30 -> ApplicationRepositoryImpl(
                component.createSharedPreferencesStore(),
                component.startupApi.get(),
                DateTimeRepository(),
                ) as T

            31 -> {
                val api = component.retrofit.get().create(StartupApiImpl::class.java) as StartupApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            32 -> GohanMemoFormStateSharer() as T

            33 -> ActionHandlerImpl() as T

            // No dependencies; caching at field 34 makes it one shared InputStore.
            34 -> ExclusionIngredientsRepositoryImpl() as T

            35 -> {
                val api = component.retrofit.get().create(CookFeedbackMemoApiImpl::class.java) as CookFeedbackMemoApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            36 -> HomeRepositoryImpl(
                component.homeApi.get(),
                component.ioDispatcher.get(),
                ) as T

            37 -> {
                val api = component.retrofit.get().create(HomeApiImpl::class.java) as HomeApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            38 -> IngredientRepositoryImpl(
                component.ingredientApi.get(),
                component.ioDispatcher.get(),
                ) as T

            39 -> {
                val api = component.retrofit.get().create(IngredientApiImpl::class.java) as IngredientApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            40 -> HomeViewMessenger() as T

            41 -> GroupRepositoryImpl(
                component.groupApi.get(),
                component.ioDispatcher.get(),
                ) as T

            42 -> {
                val api = component.retrofit.get().create(GroupApiImpl::class.java) as GroupApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            43 -> ProfileRegistrationFormStateSharer() as T

            44 -> {
                val api = component.retrofit.get().create(HealthApiImpl::class.java) as PingApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            45 -> {
                val api = component.retrofit.get().create(MyDataRoomApiImpl::class.java) as MyDataRoomApi
                Preconditions.checkNotNullFromProvides(api)
                api as T
            }

            else -> throw AssertionError(id)
        }
    }

    /**
     * Each call returns a new ComponentBuilder bound to this component. The service builder is
     * made the same way, so both kinds of builder reach the same cached providers.
     */
    override fun activityComponentBuilder(): ComponentBuilder = ComponentBuilder(componentSelf)

    override fun serviceComponentBuilder(): ComponentBuilder = ComponentBuilder(componentSelf)

    /**
     * Sets afConvListener to a new AppsFlyerConversionHandler (id 0). Its AnalyticsService is the
     * cached one, so this call also builds the Firebase analytics chain if nothing has built it
     * yet.
     */
    override fun injectApplication(application: UchirepiApplication) {
        application.afConvListener = analyticsRepository.get()
    }

    /**
     * Builds a new store on every call, with no caching. Each cached repository that takes one
     * (ids 3, 20, 22 and 30) therefore holds its own store object, and each companion factory call
     * makes another.
     */
    fun createSharedPreferencesStore(): SharedPreferencesUchirepiKeyValueStore {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule)
        // A null context stops here with a NullPointerException instead of reaching the store's
        // constructor.
        Preconditions.checkNotNullFromProvides(context)
        return SharedPreferencesUchirepiKeyValueStore(context)
    }
}

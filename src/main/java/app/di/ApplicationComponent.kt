package app.di

import aj.f0_2

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging

import ch.GohanMemoFormStateSharer
import ea.DateTimeRepository
import ea.e
import ik.u_2
import m2.HashUtil
import nf.a_2
import nh.ProfileRegistrationFormStateSharer
import sg.HomeViewMessenger
import wf.AuthTokenStore
import wf.FirebaseMessagingProvider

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
import rf.ActionHandlerImpl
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
 * Root dependency graph for the application. Each binding is a provider field, and
 * SwitchingProvider maps each numeric id to the code that builds that binding.
 */
class ApplicationComponent(
    val contextModule: cd.a_2,
    val appModule: DateTimeRepository,
    val utilityModule: DateTimeRepository,
) : ComponentBase() {
    val componentSelf = this

    companion object {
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

        @JvmStatic
        fun createFcmTokenRepository(
            component: ApplicationComponent)
        = FcmTokenRepositoryImpl(
            component.fcmApi.get(),
            component.firebaseMessagingRepository.get(),
        )
    }

    val firebaseAnalytics: a_2<FirebaseAnalytics> = HashUtil.createProvider(componentSelf, 2)

    /**
     * Properties built through fd.a_2.a wrap the SwitchingProvider, so each of these yields one
     * shared instance per component. The plain HashUtil.createProvider properties are the ones the
     * remaining ids resolve through.
     */
    val analyticsService: a_2<AnalyticsService> = fd.a_2.a(SwitchingProvider(componentSelf, 1))

    val analyticsRepository: a_2<AppsFlyerConversionHandler> = HashUtil.createProvider(componentSelf, 0)

    val googleSignInClient: a_2<t7.b_2> = HashUtil.createProvider(componentSelf, 8)

    val firebaseAuth: a_2<FirebaseAuth> = HashUtil.createProvider(componentSelf, 9)

    val firebaseAuthRepository: a_2<AuthTokenStore> = fd.a_2.a(SwitchingProvider(componentSelf, 7))

    val authorizationHeaderInterceptor: a_2<AuthorizationHeaderInterceptor> = HashUtil.createProvider(componentSelf, 6)

    val webViewMessenger: a_2<MessengerEventSender> = HashUtil.createProvider(componentSelf, 10)

    val navigator: a_2<Navigator> = HashUtil.createProvider(componentSelf, 11)
    /**
     * Every API branch in SwitchingProvider asks this provider for the Retrofit object first.
     * Changing how it is built affects all the API bindings at once.
     */
    val retrofit: a_2<u_2> = HashUtil.createProvider(componentSelf, 5)

    val avatarApi: a_2<AvatarApi> = HashUtil.createProvider(componentSelf, 4)

    val prefectureApi: a_2<PrefectureApi> = HashUtil.createProvider(componentSelf, 12)

    val occupationApi: a_2<OccupationApi> = HashUtil.createProvider(componentSelf, 13)

    val housemateApi: a_2<HousemateApi> = HashUtil.createProvider(componentSelf, 14)

    val usersApi: a_2<UserApi> = HashUtil.createProvider(componentSelf, 15)

    val ioDispatcher: a_2<CoroutineDispatcher> = HashUtil.createProvider(componentSelf, 16)

    val usersRepository: a_2<UserStore> = fd.a_2.a(SwitchingProvider(componentSelf, 3))

    val articleApi: a_2<ArticleApi> = HashUtil.createProvider(componentSelf, 17)

    val favoriteApi: a_2<FavoriteApi> = HashUtil.createProvider(componentSelf, 19)

    val favoriteRepository: a_2<FavoriteRepository> = fd.a_2.a(SwitchingProvider(componentSelf, 18))

    val recipeApi: a_2<RecipeApi> = HashUtil.createProvider(componentSelf, 21)

    val recipeRepository: a_2<RecipeRepository> = fd.a_2.a(SwitchingProvider(componentSelf, 20))

    val roomApi: a_2<RoomApi> = HashUtil.createProvider(componentSelf, 24)

    val roomRepository: a_2<RoomStore> = fd.a_2.a(SwitchingProvider(componentSelf, 23))

    val gohanTalkBadgeRepository: a_2<ScheduleStore> = fd.a_2.a(SwitchingProvider(componentSelf, 22))

    val fcmApi: a_2<FcmTokenApi> = HashUtil.createProvider(componentSelf, 25)

    val firebaseMessaging: a_2<FirebaseMessaging> = HashUtil.createProvider(componentSelf, 27)

    val firebaseMessagingRepository: a_2<FirebaseMessagingProvider> = fd.a_2.a(SwitchingProvider(componentSelf, 26))

    val campaignApi: a_2<CampaignApi> = HashUtil.createProvider(componentSelf, 29)

    val startupApi: a_2<StartupApi> = HashUtil.createProvider(componentSelf, 31)

    val applicationRepository: a_2<StartupStore> = fd.a_2.a(SwitchingProvider(componentSelf, 30))

    val campaignRepository: a_2<CampaignStore> = fd.a_2.a(SwitchingProvider(componentSelf, 28))

    val gohanMemoFormStateSharer: a_2<GohanMemoFormStateSharer> = HashUtil.createProvider(componentSelf, 32)

    val actionHandler: a_2<ActionHandler> = HashUtil.createProvider(componentSelf, 33)

    val exclusionIngredientsRepository: a_2<InputStore> = fd.a_2.a(SwitchingProvider(componentSelf, 34))

    val cookFeedbackMemoApi: a_2<CookFeedbackMemoApi> = HashUtil.createProvider(componentSelf, 35)

    val homeApi: a_2<HomeApi> = HashUtil.createProvider(componentSelf, 37)

    val homeRepository: a_2<HomeStore> = fd.a_2.a(SwitchingProvider(componentSelf, 36))

    val ingredientApi: a_2<IngredientApi> = HashUtil.createProvider(componentSelf, 39)

    val ingredientStore: a_2<IngredientStore> = fd.a_2.a(SwitchingProvider(componentSelf, 38))

    val homeViewMessenger: a_2<HomeViewMessenger> = HashUtil.createProvider(componentSelf, 40)

    val groupApi: a_2<GroupApi> = HashUtil.createProvider(componentSelf, 42)

    val groupRepository: a_2<InvitationStore> = fd.a_2.a(SwitchingProvider(componentSelf, 41))

    val profileRegistrationFormStateSharer: a_2<ProfileRegistrationFormStateSharer> = HashUtil.createProvider(componentSelf, 43)

    val healthApi: a_2<PingApi> = HashUtil.createProvider(componentSelf, 44)

    val myDataRoomApi: a_2<MyDataRoomApi> = HashUtil.createProvider(componentSelf, 45)

    class SwitchingProvider<T>(
        val component: ApplicationComponent,
        val id: Int) : a_2<T> {
        // Each id selects one binding, and the cast to T is unchecked. A property must be created
        // with the id whose branch builds its declared type, or the mismatch surfaces as a
        // ClassCastException at the caller, not here.
        @SuppressWarnings("unchecked")
        override fun get(): T = when(id) {
            0 -> AppsFlyerConversionHandler(
                component.analyticsService.get()
            ) as T

            1 -> AnalyticsServiceImpl(
                component.firebaseAnalytics.get()
            ) as T

            // Lazily creates the shared FirebaseAnalytics instance
            2 -> {
                // Double-checked lazy init: the outer null test skips the lock once the instance
                // exists, and the inner test under the lock stops two threads that both saw null
                // from each creating an instance. Reading ka.a_2.a outside the lock relies on that
                // field being safe to publish across threads.
                if (ka.a_2.a == null) {
                    synchronized(ka.a_2.b) {
                        if (ka.a_2.a == null) {
                            val app = e.d()
                            app.a()
                            ka.a_2.a = FirebaseAnalytics.getInstance(app.a)
                        }
                    }
                }
                // The non-null assertion cannot fail here, because one of the two branches above
                // has just assigned the field when it was null.
                ka.a_2.a!! as T
            }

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
                // shared Retrofit, pass it through gd.r_2.Q, then return it.
                val api = component.retrofit.get().b(AvatarApiImpl::class.java) as AvatarApi
                gd.r_2.Q(api)
                api as T
            }

            // The interceptor, messenger, analytics service and navigator are all resolved before
            // the Retrofit instance exists. None of them may depend on retrofit, or resolution
            // would recurse.
            5 -> RetrofitProvider(
                component.authorizationHeaderInterceptor.get(),
                component.webViewMessenger.get(),
                component.analyticsService.get(),
                component.navigator.get(),
            ).createRetrofit() as T

            // The interceptor holds the auth token store, so requests carry credentials from
            // firebaseAuthRepository, which is a single shared instance.
            6 -> AuthorizationHeaderInterceptor(
                component.firebaseAuthRepository.get()
            ) as T

            7 -> FirebaseAuthImpl(
                component.googleSignInClient.get(),
                component.firebaseAuth.get()
            ) as T

            // Builds sign-in options from the defaults, requesting an ID token for the configured server client id
            8 -> {
                val context = component.contextModule.a
                gd.r_2.Q(context)
                val defaultOptions = GoogleSignInOptions.w
                // These two collections are built and immediately discarded. Nothing below reads
                // them.
                HashSet<Scope>()
                HashMap<Any, Any>()
                com.google.android.gms.common.internal.n.h(defaultOptions)
                val scopes = HashSet<Scope>(defaultOptions.b)
                val serverAuthCodeRequested = defaultOptions.e
                val forceCodeForRefreshToken = defaultOptions.q
                val defaultServerClientId = defaultOptions.r
                val account = defaultOptions.c
                val hostedDomain = defaultOptions.s
                val extensions = GoogleSignInOptions.F(defaultOptions.t)
                val logSessionId = defaultOptions.u
                val serverClientId = context.getString(jp.garvano.uchirepi.R.string.firebase_oauth_client_id)
                com.google.android.gms.common.internal.n.e(serverClientId)
                // Fails fast when the default options already carry a different server client id.
                // Only a null default or one equal to the configured id passes.
                com.google.android.gms.common.internal.n.a(
                    "two different server client ids provided",
                    defaultServerClientId == null || defaultServerClientId == serverClientId,
                )
                // This scope is always added. The block below then drops one scope when another is
                // present, so the two never travel together.
                scopes.add(GoogleSignInOptions.x)
                if (scopes.contains(GoogleSignInOptions.A)) {
                    val scope = GoogleSignInOptions.z
                    if (scopes.contains(scope)) {
                        scopes.remove(scope)
                    }
                }
                // With no preselected account, this scope is always added. Since a scope was added
                // just above, the set is never empty here, so this branch runs in every case.
                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.y)
                }
                // The fourth argument is true, which requests an ID token. The server client id
                // comes from the firebase_oauth_client_id string resource rather than from the
                // defaults.
                val options = GoogleSignInOptions(
                    3,
                    ArrayList<Scope>(scopes),
                    account,
                    true,
                    serverAuthCodeRequested,
                    forceCodeForRefreshToken,
                    serverClientId,
                    hostedDomain,
                    extensions,
                    logSessionId,
                )
                t7.b_2(context, options) as T
            }

            9 -> {
                val auth = FirebaseAuth.getInstance()
                gd.r_2.Q(auth)
                auth as T
            }

            10 -> MessengerEventSender() as T

            11 -> Navigator() as T

            12 -> {
                val api = component.retrofit.get().b(PrefectureApiImpl::class.java) as PrefectureApi
                gd.r_2.Q(api)
                api as T
            }

            13 -> {
                val api = component.retrofit.get().b(OccupationApiImpl::class.java) as OccupationApi
                gd.r_2.Q(api)
                api as T
            }

            14 -> {
                val api = component.retrofit.get().b(HousemateApiImpl::class.java) as HousemateApi
                gd.r_2.Q(api)
                api as T
            }

            15 -> {
                val api = component.retrofit.get().b(UsersApiImpl::class.java) as UserApi
                gd.r_2.Q(api)
                api as T
            }

            16 -> {
                // This bare expression reads f0_2.a only for its effect of loading that class
                // before the dispatcher field is read.
                f0_2.a
                val dispatcher = fj.l_2.a
                gd.r_2.Q(dispatcher)
                dispatcher as T
            }

            17 -> {
                val api = component.retrofit.get().b(ArticleApiImpl::class.java) as ArticleApi
                gd.r_2.Q(api)
                api as T
            }

            18 -> FavoriteRepositoryImpl(
                component.favoriteApi.get(),
                component.ioDispatcher.get(),
            ) as T

            19 -> {
                val api = component.retrofit.get().b(FavoriteApiImpl::class.java) as FavoriteApi
                gd.r_2.Q(api)
                api as T
            }

            20 -> RecipeRepositoryImpl(
                component.createSharedPreferencesStore(),
                component.recipeApi.get(),
            ) as T

            21 -> {
                val api = component.retrofit.get().b(RecipeApiImpl::class.java) as RecipeApi
                gd.r_2.Q(api)
                api as T
            }

            // This repository depends on usersRepository and roomRepository. Neither of those may
            // depend back on it, or the first get() would loop.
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
                val api = component.retrofit.get().b(RoomApiImpl::class.java) as RoomApi
                gd.r_2.Q(api)
                api as T
            }

            25 -> {
                val api = component.retrofit.get().b(FcmApiImpl::class.java) as FcmTokenApi
                gd.r_2.Q(api)
                api as T
            }

            26 -> FirebaseMessagingImpl(
                component.firebaseMessaging.get()
            ) as T

            27 -> {
                // Lookup of the messaging instance is serialized on the FirebaseMessaging class.
                // This matches the lock that class's own getInstance uses, so the two cannot
                // interleave.
                val messaging = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance(e.d())
                }
                gd.r_2.Q(messaging)
                messaging as T
            }

            // Building the campaign repository also forces applicationRepository, which in turn
            // forces startupApi and the shared Retrofit.
            28 -> CampaignRepositoryImpl(
                component.campaignApi.get(),
                component.applicationRepository.get(),
                ) as T

            29 -> {
                val api = component.retrofit.get().b(CampaignApiImpl::class.java) as CampaignApi
                gd.r_2.Q(api)
                api as T
            }

            // A new DateTimeRepository is constructed here. It is not taken from the appModule or
            // utilityModule constructor values.
            30 -> ApplicationRepositoryImpl(
                component.createSharedPreferencesStore(),
                component.startupApi.get(),
                DateTimeRepository(),
                ) as T

            31 -> {
                val api = component.retrofit.get().b(StartupApiImpl::class.java) as StartupApi
                gd.r_2.Q(api)
                api as T
            }

            32 -> GohanMemoFormStateSharer() as T

            33 -> ActionHandlerImpl() as T

            34 -> ExclusionIngredientsRepositoryImpl() as T

            35 -> {
                val api = component.retrofit.get().b(CookFeedbackMemoApiImpl::class.java) as CookFeedbackMemoApi
                gd.r_2.Q(api)
                api as T
            }

            36 -> HomeRepositoryImpl(
                component.homeApi.get(),
                component.ioDispatcher.get(),
                ) as T

            37 -> {
                val api = component.retrofit.get().b(HomeApiImpl::class.java) as HomeApi
                gd.r_2.Q(api)
                api as T
            }

            38 -> IngredientRepositoryImpl(
                component.ingredientApi.get(),
                component.ioDispatcher.get(),
                ) as T

            39 -> {
                val api = component.retrofit.get().b(IngredientApiImpl::class.java) as IngredientApi
                gd.r_2.Q(api)
                api as T
            }

            40 -> HomeViewMessenger() as T

            41 -> GroupRepositoryImpl(
                component.groupApi.get(),
                component.ioDispatcher.get(),
                ) as T

            42 -> {
                val api = component.retrofit.get().b(GroupApiImpl::class.java) as GroupApi
                gd.r_2.Q(api)
                api as T
            }

            43 -> ProfileRegistrationFormStateSharer() as T

            44 -> {
                val api = component.retrofit.get().b(HealthApiImpl::class.java) as PingApi
                gd.r_2.Q(api)
                api as T
            }

            45 -> {
                val api = component.retrofit.get().b(MyDataRoomApiImpl::class.java) as MyDataRoomApi
                gd.r_2.Q(api)
                api as T
            }

            else -> throw AssertionError(id)
        }
    }

    /**
     * The activity and service builders both receive this same component, so their child graphs
     * share every binding cached here.
     */
    override fun activityComponentBuilder(): ComponentBuilder = ComponentBuilder(componentSelf)

    override fun serviceComponentBuilder(): ComponentBuilder = ComponentBuilder(componentSelf)

    override fun injectApplication(application: UchirepiApplication) {
        // The conversion listener must be assigned before the application relies on it, which is
        // why it is injected at application start.
        application.afConvListener = analyticsRepository.get()
    }

    /**
     * Returns a new store wrapper on each call. Any shared state lives behind the context's
     * preferences, not in this object.
     */
    fun createSharedPreferencesStore(): SharedPreferencesUchirepiKeyValueStore {
        val context = contextModule.a
        gd.r_2.Q(context)
        return SharedPreferencesUchirepiKeyValueStore(context)
    }
}

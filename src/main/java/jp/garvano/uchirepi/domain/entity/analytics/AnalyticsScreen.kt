/*
 * Screens reported to analytics, each giving three strings: screenName in snake case, className as
 * the raw constant name, and label equal to screenName. A digit gets no underscore, so
 * LaunchAppOnboarding1 becomes launch_app_onboarding1.
 */
package jp.garvano.uchirepi.domain.entity.analytics

enum class AnalyticsScreen {
    ArticleList,
    ConfirmUnregister,
    EditExclusionIngredients,
    Favorite,
    FinishUnregister,
    ForceUpdate,
    GohanMemo,
    IngredientFilter,
    LaunchAppOnboarding1,
    LaunchAppOnboarding2,
    LaunchAppOnboarding3,
    LaunchAppTerms,
    LaunchAppTermsUpdate,
    LetsInvite,
    License,
    Maintenance,
    RecipeSearch,
    RecipeSearchResult,
    SignUpAvatar,
    SignUpConfirm,
    SignUpInvalidFdlLink,
    SignUpName,
    SignUpProfile,
    SignUpStart,
    SmartReceiptCooperate,
    TodaysMenu,
    Unregister,
    ;

    val screenName: String get() = analyticsName(name)
    val className: String get() = name
    val label: String get() = screenName
}

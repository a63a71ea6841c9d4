/*
 * Where an article was opened; value is e.g. deep_link.
 */
package jp.garvano.uchirepi.domain.entity.analytics

enum class ArticleOpenedFrom {
    ArticleList,
    DeepLink,
    HomeMain,
    ;

    val value: String get() = analyticsName(name)
}

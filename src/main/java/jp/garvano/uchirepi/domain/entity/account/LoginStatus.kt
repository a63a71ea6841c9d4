/*
 * App login state; isLoggedIn and isProfileRegistrationRequired hold only for LOGGED_IN_EXTERNAL,
 * isGuest only for LOGGED_IN_TEAM.
 */
package jp.garvano.uchirepi.domain.entity.account

/**
 * ログイン状態。TEAM は匿名ログイン、EXTERNAL は Google アカウントでのログイン。
 */
enum class LoginStatus {
    NOT_LOGGED_IN,
    LOGGED_IN_TEAM,
    LOGGED_IN_EXTERNAL;

    fun isLoggedIn(): Boolean = this == LOGGED_IN_EXTERNAL

    fun isGuest(): Boolean = this == LOGGED_IN_TEAM

    fun isProfileRegistrationRequired(): Boolean = this == LOGGED_IN_EXTERNAL
}

/*
 * A sealed share result whose only variant carries the invite URL.
 */
package app.mypages.state

sealed class ShareInvite {
    data class ShareInviteUrl(val url: String) : ShareInvite()
}

/*
 * Models loaded page content: verified users get page data and an invite prompt flag, and
 * anonymous users only an id.
 */
package app.mypages.state

import app.mypages.model.MyPages
import jp.garvano.uchirepi.domain.entity.users.ProfileId

sealed class MyPagesState {
    data class Verified(val myPages: MyPages, val isShowLetsInvite: Boolean) : MyPagesState()
    data class Anonymous(val profileId: ProfileId) : MyPagesState()
}

/*
 * Declares the values kept on the device as read-write properties. Each nullable property can be
 * cleared by assigning null. The approved policy and terms versions are plain Ints, and the two
 * timestamps are ZonedDateTime values.
 */
package store

import java.time.ZonedDateTime
import jp.garvano.uchirepi.domain.entity.account.Account
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.startup.StartupConfiguration
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * 端末に保存する値
 */
interface UchirepiKeyValueStore {
    var hasStarted: Boolean
    var account: Account?
    var startupConfiguration: StartupConfiguration?
    var approvedAppPrivacyPolicyVersion: Int
    var approvedAppTermsVersion: Int
    var searchWordHistories: List<String>?
    var profile: Profile?
    var avatarId: AvatarId?
    var isVisibleFamilyRelationAdvice: Boolean
    var gohanTalkDisplayed: Boolean
    var lastReadMessageCreatedAt: ZonedDateTime?
    var lastOpenedCampaignDate: ZonedDateTime?
}

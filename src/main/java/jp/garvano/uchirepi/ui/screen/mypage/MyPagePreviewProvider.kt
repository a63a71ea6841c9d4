/*
 * Supplies sample My Page UI states for Compose previews. The companion builds one shared sample
 * profile and, from it, a list of six UI states: three verified, one anonymous, one loading and
 * one empty. The class hands that list to CollectionPreviewParameterProvider when it is
 * constructed, so a preview gets one state per entry, in list order. Every member list reuses the
 * same profile object, so group members are repeated references to one profile.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import banner.NotificationBanner
import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.ProfileId
import jp.garvano.uchirepi.ui.core.LoadResult
import app.mypages.model.MyPages
import app.mypages.state.MyPageUiState
import app.mypages.state.MyPagesState

/**
 * Each new provider calls previewParams() again and so gets a freshly built list; the companion is
 * fully set up by then, so sampleProfile is already assigned when the list reads it.
 */
class MyPagePreviewProvider : CollectionPreviewParameterProvider<MyPagePreviewProvider.Params>(previewParams()) {

    /**
     * Wraps one UI state so each preview value is a single typed parameter; as a data class it
     * compares by uiState.
     */
    data class Params(val uiState: MyPageUiState)

    companion object {
        /**
         * Exposed as a plain static field for Java callers; it is the base profile that every
         * sample below either reuses or copies.
         */
        @JvmField
        val sampleProfile =
            Profile(
                firebaseUid = FirebaseId(""),
                name = "太郎",
                groupType = GroupType.Other,
                avatarUrl = "",
                id = ProfileId(0),
                gender = Gender.Man,
                housemate =
                    Housemate(
                        housemateIds = emptyList(),
                        childBirthYears = emptyList(),
                    ),
            )

        /**
         * Builds the states in the order previews show them: verified with one member, a banner
         * and invite loading; verified with a HasChild profile and ten members; anonymous with
         * profile id 1; verified with one member and the campaign badge; loading; empty.
         */
        private fun previewParams(): List<Params> {
            // 0 until 1 yields a single index, so this is a one-element banner list; the ranges
            // below work the same way, and 0 until 10 gives ten entries.
            val notificationBanner = (0 until 1).map { NotificationBanner("", "", "") }
            // Despite its name this holds ten references to the sample profile, used as the group
            // members of the second state.
            val housemateIds = (0 until 10).map { sampleProfile }
            // One-element member list, used by the campaign badge state.
            val myProfile = (0 until 1).map { sampleProfile }
            // copy changes only groupType, so this profile matches the sample in id, name and
            // every other field.
            val hasChildProfile = sampleProfile.copy(groupType = GroupType.HasChild)
            // Only the first state has a banner and isInviteLoading true, only the fourth shows
            // the campaign badge, and isShowLetsInvite is true for the first and fourth.
            return listOf(
                Params(
                    MyPageUiState(
                        remoteInfo =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            profile = sampleProfile,
                                            groupMembers = (0 until 1).map { sampleProfile },
                                            avatarId = AvatarId(0),
                                        ),
                                    isShowLetsInvite = true,
                                ),
                            ),
                        isShowCampaignBadge = false,
                        notificationBanners = notificationBanner,
                        isInviteLoading = true,
                    ),
                ),
                Params(
                    MyPageUiState(
                        remoteInfo =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            profile = hasChildProfile,
                                            groupMembers = housemateIds,
                                            avatarId = AvatarId(0),
                                        ),
                                    isShowLetsInvite = false,
                                ),
                            ),
                        isShowCampaignBadge = false,
                        notificationBanners = emptyList(),
                        isInviteLoading = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        remoteInfo =
                            LoadResult.Success(
                                MyPagesState.Anonymous(
                                    profileId = ProfileId(1),
                                ),
                            ),
                        isShowCampaignBadge = false,
                        notificationBanners = emptyList(),
                        isInviteLoading = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        remoteInfo =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            profile = sampleProfile,
                                            groupMembers = myProfile,
                                            avatarId = AvatarId(0),
                                        ),
                                    isShowLetsInvite = true,
                                ),
                            ),
                        isShowCampaignBadge = true,
                        notificationBanners = emptyList(),
                        isInviteLoading = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        remoteInfo = LoadResult.Loading,
                        isShowCampaignBadge = false,
                        notificationBanners = emptyList(),
                        isInviteLoading = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        remoteInfo = LoadResult.Empty,
                        isShowCampaignBadge = false,
                        notificationBanners = emptyList(),
                        isInviteLoading = false,
                    ),
                ),
            )
        }
    }
}

package jp.garvano.uchirepi.ui.screen.mypage

import banner.NotificationBanner
import d2.a_2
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
 * Each Params entry becomes one preview of the my page screen, in the order listed.
 */
class MyPagePreviewProvider : a_2<MyPagePreviewProvider.Params>(previewParams()) {

    data class Params(val uiState: MyPageUiState)

    companion object {
        /**
         * Shared profile reused across every state; copies alter only the fields that differ.
         */
        @JvmField
        val sampleProfile =
            Profile(
                firebaseId = FirebaseId(""),
                nickname = "太郎",
                groupType = GroupType.Other,
                job = "",
                profileId = ProfileId(0),
                avatarId = AvatarId(""),
                gender = Gender.Man,
                housemate =
                    Housemate(
                        housemateIds = emptyList(),
                        chatIds = emptyList(),
                    ),
                followRate = 0,
                followerRate = 0,
            )

        /**
         * Covers verified with and without family profiles, anonymous, verifying, loading and
         * empty results, so each branch of the screen is previewed.
         */
        private fun previewParams(): List<Params> {
            // One banner, so the first preview shows the banner row.
            val notificationBanner = (0 until 1).map { NotificationBanner("", "", "") }
            // Ten identical housemates to preview a longer list; the same profile repeats, so
            // equality checks cannot tell them apart.
            val housemateIds = (0 until 10).map { sampleProfile }
            // A single-element list, used as the housemates of the verifying state.
            val myProfile = (0 until 1).map { sampleProfile }
            // Only the group type changes, to preview the has-child layout.
            val hasChildProfile = sampleProfile.copy(groupType = GroupType.HasChild)
            return listOf(
                Params(
                    MyPageUiState(
                        myPagesLoadResult =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            myProfile = sampleProfile,
                                            myHousemates = (0 until 1).map { sampleProfile },
                                            postCount = 0,
                                        ),
                                    hasFamilyProfiles = true,
                                ),
                            ),
                        isAccountVerifying = false,
                        notificationBanner = notificationBanner,
                        isLoadingDialogVisible = true,
                    ),
                ),
                Params(
                    MyPageUiState(
                        myPagesLoadResult =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            myProfile = hasChildProfile,
                                            myHousemates = housemateIds,
                                            postCount = 0,
                                        ),
                                    hasFamilyProfiles = false,
                                ),
                            ),
                        isAccountVerifying = false,
                        notificationBanner = emptyList(),
                        isLoadingDialogVisible = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        myPagesLoadResult =
                            LoadResult.Success(
                                MyPagesState.Anonymous(
                                    profileId = ProfileId(1),
                                ),
                            ),
                        isAccountVerifying = false,
                        notificationBanner = emptyList(),
                        isLoadingDialogVisible = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        myPagesLoadResult =
                            LoadResult.Success(
                                MyPagesState.Verified(
                                    myPages =
                                        MyPages(
                                            myProfile = sampleProfile,
                                            myHousemates = myProfile,
                                            postCount = 0,
                                        ),
                                    hasFamilyProfiles = true,
                                ),
                            ),
                        isAccountVerifying = true,
                        notificationBanner = emptyList(),
                        isLoadingDialogVisible = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        myPagesLoadResult = LoadResult.Loading,
                        isAccountVerifying = false,
                        notificationBanner = emptyList(),
                        isLoadingDialogVisible = false,
                    ),
                ),
                Params(
                    MyPageUiState(
                        myPagesLoadResult = LoadResult.Empty,
                        isAccountVerifying = false,
                        notificationBanner = emptyList(),
                        isLoadingDialogVisible = false,
                    ),
                ),
            )
        }
    }
}

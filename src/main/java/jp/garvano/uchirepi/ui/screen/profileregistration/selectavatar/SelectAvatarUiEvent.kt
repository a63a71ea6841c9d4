/*
 * Events the avatar selection screen sends to SelectAvatarViewModel: an avatar pick carrying that
 * Avatar, plus confirm, close and retry clicks.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar

import jp.garvano.uchirepi.domain.entity.avatar.Avatar

sealed class SelectAvatarUiEvent {

    data class OnAvatarClick(
        val avatar: Avatar
    ) : SelectAvatarUiEvent()

    object OnConfirmClick : SelectAvatarUiEvent()
    object OnCloseClick : SelectAvatarUiEvent()
    object OnRetryClick : SelectAvatarUiEvent()
}

package uistate

import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.ui.core.LoadResult
import profileform.ProfileRegistrationFormState

/** Step 2 of profile registration: the avatars and the chosen one. */
data class SelectAvatarUiState(
    val pageCount: Int,
    val avatars: LoadResult<List<Avatar>>,
    val selectedAvatar: Avatar?,
) {
    /**
     * pageCount is fixed at 3. Next is enabled once an avatar is chosen.
     */
    constructor(formState: ProfileRegistrationFormState) : this(3, formState.avatars, formState.avatar)

    val isNextEnabled: Boolean get() = selectedAvatar != null
}

/*
 * Keeps one ProfileRegistrationFormState in a StateFlow for the registration steps to read and
 * change. Each setter replaces one field through update, which applies the change to the latest
 * value atomically so concurrent changes are not lost.
 */
package profileform

import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.ui.core.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Holds the profile registration form across its steps (one instance in the DI graph). */
class ProfileRegistrationFormStateSharer {
    /**
     * mutableState is public, so callers can also write it directly. state is the read-only view
     * of the same flow.
     */
    val mutableState = MutableStateFlow(ProfileRegistrationFormState.empty())
    val state = mutableState.asStateFlow()

    fun updateAvatars(avatars: LoadResult<List<Avatar>>) = mutableState.update { it.copy(avatars = avatars) }

    fun selectAvatar(avatar: Avatar) = mutableState.update { it.copy(avatar = avatar) }

    fun setChildCount(count: Int) = mutableState.update { it.copy(childCount = count) }

    fun setSliderFraction(fraction: Float) = mutableState.update { it.copy(sliderFraction = fraction) }

    /**
     * Returns false both when childAliases is null and when it is empty.
     */
    fun hasChildAliases(): Boolean = !state.value.childAliases.isNullOrEmpty()

    fun setChildAliases(aliases: List<String>?) = mutableState.update { it.copy(childAliases = aliases) }

    fun setCheckedHousemates(checked: List<Boolean>) = mutableState.update { it.copy(checkedHousemates = checked) }
}

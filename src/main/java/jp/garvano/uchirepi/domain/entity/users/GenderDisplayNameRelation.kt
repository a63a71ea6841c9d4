package jp.garvano.uchirepi.domain.entity.users

import androidx.annotation.StringRes
import jp.garvano.uchirepi.R

/** The genders a user can choose, each with its label. */
enum class GenderDisplayNameRelation(val gender: Gender, @StringRes val displayNameResId: Int) {
    /**
     * Unknown has no entry, so it is never offered as a choice.
     */
    Man(Gender.Man, R.string.account_information_setting_gender_man),
    Woman(Gender.Woman, R.string.account_information_setting_gender_woman),
    Other(Gender.Other, R.string.account_information_setting_gender_other),
}

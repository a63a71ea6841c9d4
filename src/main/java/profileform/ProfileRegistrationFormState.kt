/*
 * Holds every answer of profile registration in one immutable value. Its defaults mean nothing
 * entered or loaded yet: empty strings, nulls, LoadResult.Idle and empty lists. Changes go through
 * copy, so each one yields a new state. childBirthYears keeps only childAliases entries that parse
 * as integers, so "2015" stays and a placeholder label drops out. childCount starts at 4 and
 * sliderFraction at 0.2.
 */
package profileform

import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.core.LoadResult

/** What the profile registration steps have entered so far. */
data class ProfileRegistrationFormState(
    val name: String = "",
    val avatars: LoadResult<List<Avatar>> = LoadResult.Idle,
    val avatar: Avatar? = null,
    val groupType: GroupType? = null,
    val gender: Gender? = null,
    val year: String? = null,
    val yearLabel: String? = null,
    val occupation: Occupation? = null,
    val prefecture: Prefecture? = null,
    val housemates: LoadResult<List<HousemateCheckBox>> = LoadResult.Idle,
    val occupations: LoadResult<List<Occupation>> = LoadResult.Idle,
    val prefectures: LoadResult<List<Prefecture>> = LoadResult.Idle,
    val checkedHousemates: List<Boolean> = emptyList(),
    val childAliases: List<String>? = null,
    val childCount: Int = 4,
    val sliderFraction: Float = 0.2f,
) {
    /** The chosen years of the child rows, without the rows still unset. */
    val childBirthYears: List<String>? get() = childAliases?.filter { it.toIntOrNull() != null }

    /**
     * empty() equals the constructor with every default. The sharer starts from it.
     */
    companion object {
        fun empty() = ProfileRegistrationFormState()
    }
}

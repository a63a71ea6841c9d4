/*
 * Builds the choices for the third registration step, and whether Next is enabled, from the shared
 * form.
 */
package uistate

import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.core.LoadResult
import java.util.Calendar
import profileform.ProfileRegistrationFormState

/** Step 3 of profile registration: the lists to choose from and whether the answers are complete. */
data class SelectChildState(
    val pageIndex: Int,
    val genders: List<String>,
    val occupations: LoadResult<List<Occupation>>,
    val prefectures: LoadResult<List<Prefecture>>,
    val birthYears: List<String>,
    val housemates: LoadResult<List<HousemateCheckBox>>,
    val isNextEnabled: Boolean,
) {
    /**
     * birthYears runs from 100 years before the current year up to it, oldest first: for year Y it
     * holds Y-100 through Y, 101 strings. Next needs gender, year, occupation and prefecture set
     * and at least one housemate checked. If the checkbox at index 1 is checked, at least one
     * child year must also parse as a number.
     */
    constructor(form: ProfileRegistrationFormState) : this(
        3,
        listOf("男性", "女性", "その他"),
        form.occupations,
        form.prefectures,
        Calendar.getInstance().get(Calendar.YEAR).let { year -> (year - 100..year).map { "$it" } },
        form.housemates,
        form.gender != null && form.year != null && form.occupation != null && form.prefecture != null &&
            form.checkedHousemates.any { it } &&
            (form.checkedHousemates.getOrNull(1) != true || !form.childBirthYears.isNullOrEmpty()),
    )
}

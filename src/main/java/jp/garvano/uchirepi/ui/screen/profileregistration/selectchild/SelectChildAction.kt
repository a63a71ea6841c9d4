/*
 * Defines the closed set of user events for the child-selection step of profile registration, so a
 * `when` over SelectChildAction can be exhaustive without an else branch, and events with no
 * payload are singleton objects.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture

sealed class SelectChildAction {

    data  class OnCheckClick(
        val isChecked: Boolean,
        val index: Int
    ): SelectChildAction()

    data class OnUserYearSelect(
        val label: String
    ) : SelectChildAction()

    data class OnUserWorkSelect(
        val label: Occupation
    ) : SelectChildAction()

    data class OnUserGenderSelect(
        val label: Int
    ) : SelectChildAction()

    data class OnUserPrefectureSelect(
        val label: Prefecture
    ) : SelectChildAction()

    /**
     * Carries both the list position and the chosen label, so one action type can serve every
     * entry in a list of children.
     */
    data class OnChildrenYearSelect(
        val index: Int,
        val label: String
    ) : SelectChildAction()


    object OnPreviousClick : SelectChildAction()
    object OnNextClick : SelectChildAction()

    object OnRetryClick : SelectChildAction()
}

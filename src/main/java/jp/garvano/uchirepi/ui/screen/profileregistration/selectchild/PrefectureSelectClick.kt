/*
 * Wraps each Prefecture it receives in an OnUserPrefectureSelect action and passes it to onAction;
 * it holds no state besides that callback.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import kotlin.jvm.internal.Lambda

internal class PrefectureSelectClick(
    private val onAction: (SelectChildAction) -> Unit
) : Lambda<Unit>(1), (Prefecture) -> Unit {
    override fun invoke(label: Prefecture) {
        this.onAction.invoke(
            SelectChildAction.OnUserPrefectureSelect(label)
        )
    }
}

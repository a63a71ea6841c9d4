/*
 * Preview entry that draws MyPageScreen from the first uiState taken from MyPagePreviewProvider,
 * sends events to the no-op handler, or skips its group when that is allowed.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import androidx.compose.runtime.Composer

internal object MyPagePreviewLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            MyPageScreen(
                MyPagePreviewProvider().a().first().uiState,
                MyPageEventNoOpLambda,
                composer,
                56,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

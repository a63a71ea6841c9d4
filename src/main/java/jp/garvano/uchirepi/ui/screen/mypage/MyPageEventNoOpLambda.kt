/*
 * Shared handler object that accepts each My Page event and discards it.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import app.mypages.state.MyPagesEvent

internal object MyPageEventNoOpLambda : Function1<MyPagesEvent, Unit> {
    override fun invoke(event: MyPagesEvent) {
        // Previewのため、何もしない
    }
}

/*
 * Keeps the result of a_2.c for the top app bar lambda as a static field; the call for the preview
 * lambda runs once, when the object is initialized.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import androidx.compose.runtime.internal.ComposableLambdaImpl
import o0.a_2

object MyPageScreenComposables {
    @JvmField
    val topAppBarLambda: ComposableLambdaImpl = a_2.c(1049355415, MyPageTopAppBarLambda, false)

    init {
        a_2.c(-1726909099, MyPagePreviewLambda, false)
    }
}

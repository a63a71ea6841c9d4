/*
 * Keeps the arguments of one GohanTalkSignUpView call so the composer can invoke it again and
 * repeat that call.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

// Recomposes GohanTalkSignUpView with the arguments of its first call.
internal class GohanTalkSignUpViewLambda(
    val changed: Int,
    val default: Int,
    val modifier: androidx.compose.ui.b_2,
    val onClick: Function0<Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Sets the lowest bit of the stored changed flags, then passes them through a_2.z along
        // with the stored arguments.
        GohanTalkSignUpView(androidx.compose.runtime.a_2.z(changed or 1), default, composer, modifier, onClick)
    }
}

/*
 * Draws the My Page top app bar with no navigation icon and the theme's top app bar background
 * color, read from the composition local on each run, or skips its group when nothing changed.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import n1.c_2

internal object MyPageTopAppBarLambda : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            // The arguments are positional, so the nulls, the title passed through c_2.b and the
            // two trailing ints must stay in this order to match the parameters of
            // UchirepiTopAppBar.
            UchirepiTopAppBar(
                null,
                c_2.b(R.string.my_page_title, composer),
                null,
                TopAppBarNavigationIcons.Nothing,
                null,
                composer.consume(LocalThemeColors).topAppBarBackground,
                composer,
                3072,
                21,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

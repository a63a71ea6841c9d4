/*
 * Holds UchirepiChoButton's arguments so that the button call can be repeated with a given
 * composer.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * UchirepiChoButtonコンポーザブルのラムダに引数を束縛して、再トリガを有効にするためのUpdater。
 */
class UchirepiChoButtonRestarter(
    private val changedFlags: Int,
    private val pressedState: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        val composer3 = p1
        // Sets the lowest bit before updateChangedFlags. The flags go first and the composer goes
        // third, in the positions UchirepiChoButton takes them.
        val updated = updateChangedFlags(changedFlags or 0x1)
        UchirepiChoButton(
            updated,
            pressedState,
            composer3,
            modifier,
            onClick,
            enabled
        )
    }
}

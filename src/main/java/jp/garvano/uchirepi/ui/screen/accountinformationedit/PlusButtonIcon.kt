/*
 * Draws the plus-button drawable as an icon with the description Button Image.
 * ComposableSingletons wraps its single shared instance and exposes it as plusButtonIcon.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.material.IconKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Composer

import jp.garvano.uchirepi.R

import kotlin.jvm.internal.Lambda

import painters.Painters

internal class PlusButtonIcon :
    Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // Draws unless the masked change bits equal 2 while the composer is skipping; in that case
    // skipToGroupEnd keeps the earlier output.
    if ((changed and 0xb) != 2 || !composer.skipping) {
      val composerHook = ComposerKt.a

      IconKt.a(
          Painters.fromResource(
              R.drawable.ic_plus_button,
              composer,
          ),
          "Button Image",
          null,
          0.toLong(),
          composer,
          56,
          12,
      );
    } else {
      composer.skipToGroupEnd();
    }
  }

  companion object {
    val instance: PlusButtonIcon = PlusButtonIcon()  }
}

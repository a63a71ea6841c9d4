/*
 * Renders AccountInformationEditScreen with a fixed sample profile, and ComposableSingletons
 * builds its lambda wrapper from the shared instance.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Composer

import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile

import kotlin.jvm.internal.Lambda

internal class PreviewContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      val composerHook = ComposerKt.a
      // The profile is a HasChild, Man account whose text fields are empty, whose numbers are zero
      // and whose housemate lists are empty. The last callback is NoOpAction, so triggering it
      // changes nothing.
      AccountInformationEditScreen(
          Profile(
              "",
              "",
              GroupType.HasChild,
              "",
              0.toInt(),
              "",
              Gender.Man,
              Housemate(emptyList(), emptyList()),
              0,
              0
          ),
          0.toInt(),
          null,
          NoOpAction.instance,
          composer,
          3128,
          4,
      );
    } else {
      composer.skipToGroupEnd();
    }

  }

  companion object {
    val instance: PreviewContent = PreviewContent()  }
}

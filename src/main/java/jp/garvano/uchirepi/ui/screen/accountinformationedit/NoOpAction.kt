/*
 * A zero-argument callback that does nothing, shared as one instance for the preview.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import kotlin.jvm.internal.Lambda

internal class NoOpAction :
    Lambda<Unit>(0), Function0<Unit> {

  override fun invoke() {
    Unit
  }

  companion object {
    val instance: NoOpAction = NoOpAction()  }
}

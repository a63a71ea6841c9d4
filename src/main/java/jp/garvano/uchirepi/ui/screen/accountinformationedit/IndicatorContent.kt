/*
 * Draws the padded body of the account-information edit screen as either a loading view or the
 * edit form. Each composition reads the loading flag once. It then passes IndicatorView the UI
 * state's showIndicator and a content lambda. While loading, that lambda is
 * IndicatorLoadingContent, which gets only the view model; otherwise it is IndicatorFormContent,
 * which gets every held dependency. The constructor values are only passed along and none is
 * changed here.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Composer

import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.ui.widget.IndicatorViewKt

import kotlin.jvm.internal.Lambda

import lambdas.ComposableLambdas

import layouts.Padding

import navigation.ScreenNavigator

import runtime.ValueState

import scaffold.ScaffoldController

import scope.EditScope

internal class IndicatorContent(
    private val loading: ValueState<Boolean>,
    private val uiState: ValueState<AccountInformationEditViewModel.UiState>,
    private val viewModel: AccountInformationEditViewModel,
    private val scope: EditScope,
    private val scaffoldState: ScaffoldController,
    private val navigation: ScreenNavigator,
    private val profile: Profile
) : Lambda<Unit>(3), Function3<Padding, Composer, Int, Unit> {

  override fun invoke(it: Padding, composer: Composer, changed: Int) {
    val composer0 = composer;
    val changed0 = changed;

    // Draws unless the masked change bits equal 16 while the composer is skipping; in that case
    // skipToGroupEnd keeps the earlier output.
    if ((changed0 and 0x51) != 16 || !composer0.skipping) {
      val composerHook = ComposerKt.a

      val loading: Boolean = loading.getValue();

      if (loading) {
        // Each branch opens a replaceable group under its own key, so when loading flips the whole
        // subtree is swapped rather than reusing the other branch's slots.
        composer0.startReplaceableGroup(1301946531)
        IndicatorViewKt.IndicatorView(readState(uiState).showIndicator,
                          null,
                          0.toLong(),
                          ComposableLambdas.remembered(composer0, 664037509, IndicatorLoadingContent(viewModel)), composer0,
                          3072,
                          6)
        composer0.endReplaceableGroup()
      } else {
        composer0.startReplaceableGroup(1301947007)
        IndicatorViewKt.IndicatorView(readState(uiState).showIndicator,
                          null,
                          0.toLong(),
                          ComposableLambdas.remembered(composer0, -1084470308, IndicatorFormContent(viewModel, uiState, scope, scaffoldState, navigation, profile)),
                          composer0,
                          3072,
                          6)
        composer0.endReplaceableGroup()
      }
    } else {
      composer0.skipToGroupEnd()
    }
  }
}

package jp.garvano.uchirepi.ui.screen.accountinformationedit

import alignment.Alignments

import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconButtonKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt

import jp.garvano.uchirepi.ui.widget.SpinnersKt

import kotlin.jvm.internal.Lambda

import layouts.Spacers

import lazyitems.ItemScope

import nodes.NodeUpdates

import runtime.NodeApplier
import runtime.ValueState

import scope.EditScope

internal class LazyItemContent(
    private val items: List<String>,
    private val uiState: ValueState<AccountInformationEditViewModel.UiState>,
    private val viewModel: AccountInformationEditViewModel,
    private val scope: EditScope
) : Lambda<Unit>(4), Function4<ItemScope, Int, Composer, Int, Unit> {

  override fun invoke(
      `$this$items`: ItemScope,
      index: Int,
      composer: Composer,
      changed: Int
  ) {
    val composer0 = composer
    val index0 = index
    var changed0 = changed

    // Bits 1 to 3 carry the scope's change state and bits 4 to 6 the index's; they are filled from
    // composer.changed only when the caller left them unknown (zero).
    if ((changed and 0xe) == 0) changed0 = (if (composer0.changed(`$this$items`)) 4 else 2) or changed
    if ((changed and 0x70) == 0) changed0 = changed0 or if (composer0.changed(index0)) 32 else 16
    // Skipping is allowed only when both parameters are reported unchanged and the composer can
    // skip; otherwise the whole row is recomposed.
    if ((changed0 and 0x2db) != 146 || !composer0.skipping) {
      val composerHook = ComposerKt.a
      // Indexing assumes index lies within items; the lazy list is built with count equal to
      // items.size, so this holds while both come from the same list.
      val member: String = this.items[index0]
      val modifier1 =
          SizeKt.g(Modifier, 1.0f)
      val arrangement = androidx.compose.foundation.layout.b_2.a
      val alignment = Alignments.Defaults.vertical
      composer0.startReplaceableGroup(693286680)
      val measurePolicy =
          RowKt.a(arrangement, alignment, composer0)
      composer0.startReplaceableGroup(-1323940314)
      val localDensity =
          composer0.consume(CompositionLocalsKt.e)
      val localLayoutDirection =
          composer0.consume(CompositionLocalsKt.k)
      val localViewConfiguration =
          composer0.consume(CompositionLocalsKt.p)
      val factory =
          ComposeUiNode.Companion.b
      val materialize =
          androidx.compose.ui.layout.b_2.a(modifier1)
      // Creating a layout node requires the node applier; any other applier takes the failure path
      // before a node is started.
      if (composer0.applier !is NodeApplier) {
        a_2.o()
      }
      composer0.startReusableNode()
      // A new node is created only on first insertion; on recomposition the existing node is
      // reused and only its properties are updated below.
      if (composer0.inserting) composer0.createNode(factory) else composer0.useNode()
      composer0.disableReusing()
      a_2.x(composer0,
            measurePolicy,
            ComposeUiNode.Companion.e)
      a_2.x(composer0,
            localDensity,
            ComposeUiNode.Companion.d)
      a_2.x(composer0,
            localLayoutDirection,
            ComposeUiNode.Companion.f)
      materialize.invoke(
          NodeUpdates.setAndWrap(
              composer0,
              localViewConfiguration,
              ComposeUiNode.Companion.g,
              composer0,
              "composer",
              composer0),
          composer0,
          0)
      composer0.startReplaceableGroup(2058660585)
      // The label is one-based, so index 0 shows "1人目：".
      val text = "${index0 + 1}人目："
      TextKt.b(text,
               null,
               0.toLong(),
               0.toLong(),
               null,
               null,
               null,
               0.toLong(),
               null,
               null,
               0.toLong(),
               0,
               false,
               0,
               0,
               null,
               null,
               composer0,
               0,
               0,
               131070)

      //年
      val years: List<String>? = readState(this.uiState).yearOptions
      composer0.startReplaceableGroup(-1451119618)
      // With no year options the spinner is omitted, but the surrounding group still starts and
      // ends so group structure stays the same either way.
      if (years != null) {
        val modifier = SizeKt.n(Modifier, 140f)

        val yearList: List<Pair<String, String>> = years.map { Pair(it, it) }

        val selectedYear0 = this.uiState.getValue().yearOptions

        val selectedYear = selectedYear0;
        val defaultPrompt = "年を選択する"
        val promptValue = when {
          // An empty member, or one already equal to the prompt, shows the prompt; otherwise "年"
          // is appended, so "1990" becomes "1990年".
          member.isNullOrEmpty() || member == "" || member == defaultPrompt -> defaultPrompt
          else ->  "$member" + "年"
        }?:defaultPrompt

        val selectedPair: Pair<List<String>?, String> = Pair(selectedYear, promptValue)
        SpinnersKt.SelectionSpinner(modifier = modifier,
                     items = yearList,
                     selectedItem = selectedPair,
                     onItemSelected = {
                       viewModel.onYearSelected(scope, it, index0);
                     },
                     composer0,
                     582,
                     0);
      }

      composer0.endReplaceableGroup();

      Spacers.spacer(SizeKt.n(Modifier, 16f),
              composer0,
              6)

      val modifier3 = SizeKt.d(Modifier)
      composer0.startReplaceableGroup(693286680)
      val measurePolicy1 =
          RowKt.a(arrangement, alignment, composer0)
      composer0.startReplaceableGroup(-1323940314)
      val localDensity1 =
          composer0.consume(CompositionLocalsKt.e)
      val localLayoutDirection1 =
          composer0.consume(CompositionLocalsKt.k)
      val localViewConfiguration1 =
          composer0.consume(CompositionLocalsKt.p)
      val factory1 =
          ComposeUiNode.Companion.b
      val materialize1 =
          androidx.compose.ui.layout.b_2.a(modifier3)
      if (composer0.applier !is NodeApplier) {
        a_2.o()
      }
      composer0.startReusableNode()
      if (composer0.inserting) composer0.createNode(factory1) else composer0.useNode()
      composer0.disableReusing()
      a_2.x(composer0,
            measurePolicy1,
            ComposeUiNode.Companion.e)
      a_2.x(composer0,
            localDensity1,
            ComposeUiNode.Companion.d)
      a_2.x(composer0,
            localLayoutDirection1,
            ComposeUiNode.Companion.f)
      materialize1.invoke(
          NodeUpdates.setAndWrap(
              composer0,
              localViewConfiguration1,
              ComposeUiNode.Companion.g,
              composer0,
              "composer",
              composer0),
          composer0,
          0)
      composer0.startReplaceableGroup(2058660585)

      //プラスボタン
      fun addType(): () -> Unit {
        return {
          viewModel.addType()
        }
      }
      val plusButton = addType()
      val buttonSize = 18f
      IconButtonKt.a(plusButton,
                     SizeKt.l(Modifier, buttonSize),
                     false,
                     null,
                     ComposableSingletons.plusButtonIcon,
                     composer0,
                     24624,
                     12);
      val gap = 6f
      Spacers.spacer(SizeKt.n(Modifier, gap),
              composer0,
              6)

      //マイナスボタン
      val index = index0
      // Captures the row index, so the minus button deletes the row it was rendered in.
      fun deleteType(): () -> Unit {
        return {
          viewModel.deleteType(index)
        }
      }
      val minusButton = deleteType()
      IconButtonKt.a(minusButton,
                     SizeKt.l(Modifier, buttonSize),
                     false,
                     null,
                     ComposableSingletons.minusButtonIcon,
                     composer0,
                     24624,
                     12)

      // These end calls close, in reverse order, the groups and the two nodes opened above for the
      // outer and inner rows; their number and order must match the start calls.
      composer0.endReplaceableGroup()
      composer0.endNode()
      composer0.endReplaceableGroup()
      composer0.endReplaceableGroup()
      composer0.endReplaceableGroup()
      composer0.endNode()
      composer0.endReplaceableGroup()
      composer0.endReplaceableGroup()
      // Adds the vertical gap after the row, outside both row nodes.
      Spacers.spacer(SizeKt.i(Modifier, gap),
              composer0,
              6)
      val composerHookEnd = ComposerKt.a
    } else {
      composer0.skipToGroupEnd()
    }


  }
}

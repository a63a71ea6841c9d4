/*
 * Lays out the HousemateCheckBox list it receives as its second argument. It emits a layout node
 * whose measure policy comes from ColumnKt.a with Arrangement.Top and Alignment.Start, then writes
 * density, layout direction and view configuration onto it. Inside that node it calls
 * FlowLayoutKt.a, whose content is SelectChildCheckBoxesItemsLambda; scope and changed are never
 * read.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FlowLayoutKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import kotlin.jvm.internal.Lambda
import w.f_2

internal class SelectChildCheckBoxesFlow(
    private val checkedStates: List<Boolean>,
    private val onAction: (SelectChildAction) -> Unit,
    private val dirty: Int
) : Lambda<Unit>(4), (f_2, List<HousemateCheckBox>, Composer, Int) -> Unit {
    override fun invoke(
        scope: f_2,
        checkBoxes: List<HousemateCheckBox>,
        composer: Composer,
        changed: Int
    ) {
        val modifier = SizeKt.g(Modifier.Companion, 1.0f)
        // Full-width column laid out inline, holding a flow of the check boxes
        composer.startReplaceableGroup(-483455358)
        val measurePolicy: MeasurePolicy = ColumnKt.a(Arrangement.Top, Alignment.Start, composer)
        composer.startReplaceableGroup(-1323940314)
        // The three values are read from the composition locals in effect at this point of the
        // tree and written onto the node below.
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
        val materialized: ComposableLambdaImpl = androidx.compose.ui.layout.b_2.a(modifier)
        if (composer.applier !is Applier<*>) {
            androidx.compose.runtime.a_2.o()
        }
        composer.startReusableNode()
        // On first composition a new node is built with ComposeUiNode.Constructor. On
        // recomposition the node already at this position is used, so the calls below update it
        // instead of replacing it.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // Properties are written only after the node has been created or reused, and before the
        // modifier lambda and any child content.
        androidx.compose.runtime.a_2.x(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.a_2.x(composer, density, ComposeUiNode.SetDensity)
        androidx.compose.runtime.a_2.x(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
        materialized.invoke(
            m2.b_2.g(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer, "composer", composer),
            composer,
            0
        )
        composer.startReplaceableGroup(2058660585)
        // The only content given is the items lambda, keyed 337611203 through o0.a_2.b. It
        // receives checkedStates, this call's checkBoxes, onAction and dirty.
        FlowLayoutKt.a(
            null,
            null,
            null,
            0,
            o0.a_2.b(
                composer,
                337611203,
                SelectChildCheckBoxesItemsLambda(checkedStates, checkBoxes, onAction, dirty)
            ),
            composer,
            24576,
            15
        )
        a1.i_2.A(composer)
    }
}

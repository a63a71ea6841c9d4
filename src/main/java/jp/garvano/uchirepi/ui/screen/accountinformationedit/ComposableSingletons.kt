/*
 * Builds the plus and minus icon lambdas once, each with ComposableLambdas.instance from its
 * class's shared instance under its own fixed key, and exposes them as values.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.internal.ComposableLambdaImpl

import lambdas.ComposableLambdas

import org.jetbrains.annotations.NotNull

object ComposableSingletons {

  @NotNull
  val plusButtonIcon: ComposableLambdaImpl = ComposableLambdas.instance(1788716553, PlusButtonIcon.instance, false)

  @NotNull
  val minusButtonIcon: ComposableLambdaImpl = ComposableLambdas.instance(64980146, MinusButtonIcon.instance, false)

  init {
    // preview content, created but not kept
    ComposableLambdas.instance(1883668767, PreviewContent.instance, false)
  }
}

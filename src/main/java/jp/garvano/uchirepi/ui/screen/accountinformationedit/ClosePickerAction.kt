/*
 * Clears the view model's child selection when invoked, then returns Unit.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

internal class ClosePickerAction(
private val viewModel: AccountInformationEditViewModel,
): Function0<Any?>
{
    public override fun invoke(): Any?
    {
        viewModel.clearChildSelection()
        return Unit
    }


}

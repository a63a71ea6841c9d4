/*
 * One-off effect for the confirm-register screen that asks for an error snackbar identified by an
 * int. Effects are compared by value, so equal ids give equal effects.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConfirmRegisterEffect {

    public static final class ShowErrorSnackbarEffect extends ConfirmRegisterEffect {

        /**
         * Identifier passed through unchanged; the class puts no range on it.
         */
        public final int snackbarId;

        public ShowErrorSnackbarEffect(int snackbarId) {
            super();
            this.snackbarId = snackbarId;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // Null and other effect types fail instanceof and give false. Otherwise equality rests
            // only on snackbarId.
            if (this != other) {
                if (!(other instanceof ConfirmRegisterEffect.ShowErrorSnackbarEffect)) {
                    return false;
                }

                ConfirmRegisterEffect.ShowErrorSnackbarEffect otherEffect = (ConfirmRegisterEffect.ShowErrorSnackbarEffect) other;
                if (this.snackbarId != otherEffect.snackbarId) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.snackbarId);
        }

        @Override
        @NotNull
        public final String toString() {
            // Output uses the label ShowErrorSnackbar and the field name id, for example
            // ShowErrorSnackbar(id=3).
            return "ShowErrorSnackbar(id=" + this.snackbarId + ")";
        }
    }
}

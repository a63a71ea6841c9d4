/*
 * Two data-free intents for the confirm-register screen, each a final subclass with a shared
 * instance built when the class loads. Neither overrides equals, so code that recognizes an intent
 * should go by its type, not by comparing separately constructed objects.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister;

import org.jetbrains.annotations.NotNull;

public abstract class ConfirmRegisterIntent {

    public static final class ConfirmRegisterIntentFirst extends ConfirmRegisterIntent {

        @NotNull
        public static final ConfirmRegisterIntent.ConfirmRegisterIntentFirst instance = new ConfirmRegisterIntent.ConfirmRegisterIntentFirst();

        public ConfirmRegisterIntentFirst() {
        }
    }

    public static final class ConfirmRegisterIntentSecond extends ConfirmRegisterIntent {

        @NotNull
        public static final ConfirmRegisterIntent.ConfirmRegisterIntentSecond instance = new ConfirmRegisterIntent.ConfirmRegisterIntentSecond();

        public ConfirmRegisterIntentSecond() {
        }
    }
}

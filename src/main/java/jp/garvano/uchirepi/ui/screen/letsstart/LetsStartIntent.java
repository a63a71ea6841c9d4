/*
 * Let's-start screen intent type with one data-free variant, exposed as a shared instance. The
 * abstract base adds no fields or methods.
 */
package jp.garvano.uchirepi.ui.screen.letsstart;

import org.jetbrains.annotations.NotNull;

public abstract class LetsStartIntent {

    public static final class LetsStartIntentDefault extends LetsStartIntent {

        @NotNull
        public static final LetsStartIntent.LetsStartIntentDefault instance = new LetsStartIntent.LetsStartIntentDefault();

        public LetsStartIntentDefault() {
        }
    }
}

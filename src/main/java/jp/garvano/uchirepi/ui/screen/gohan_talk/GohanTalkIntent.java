/*
 * Three data-free intents for the gohan-talk screen, each a final subclass of the abstract base
 * with one shared instance. None overrides equals or hashCode, so two new instances of the same
 * variant are unequal. Handlers that branch on the variant should use instanceof or the shared
 * instances.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk;

import org.jetbrains.annotations.NotNull;

public abstract class GohanTalkIntent {

    public static final class GohanTalkIntentFirst extends GohanTalkIntent {

        @NotNull
        public static final GohanTalkIntent.GohanTalkIntentFirst instance = new GohanTalkIntent.GohanTalkIntentFirst();

        public GohanTalkIntentFirst() {
        }
    }

    public static final class GohanTalkIntentSecond extends GohanTalkIntent {

        @NotNull
        public static final GohanTalkIntent.GohanTalkIntentSecond instance = new GohanTalkIntent.GohanTalkIntentSecond();

        public GohanTalkIntentSecond() {
        }
    }

    public static final class GohanTalkIntentThird extends GohanTalkIntent {

        @NotNull
        public static final GohanTalkIntent.GohanTalkIntentThird instance = new GohanTalkIntent.GohanTalkIntentThird();

        public GohanTalkIntentThird() {
        }
    }
}

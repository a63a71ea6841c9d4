/*
 * Two data-free intents for the lets-invite screen, each exposed as a shared instance created when
 * the class loads. There is no equals override, so identity decides equality and instanceof is the
 * way to tell the variants apart.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite;

import org.jetbrains.annotations.NotNull;

public abstract class LetsInviteIntent {

    public static final class LetsInviteIntentFirst extends LetsInviteIntent {

        @NotNull
        public static final LetsInviteIntent.LetsInviteIntentFirst instance = new LetsInviteIntent.LetsInviteIntentFirst();

        public LetsInviteIntentFirst() {
        }
    }

    public static final class LetsInviteIntentSecond extends LetsInviteIntent {

        @NotNull
        public static final LetsInviteIntent.LetsInviteIntentSecond instance = new LetsInviteIntent.LetsInviteIntentSecond();

        public LetsInviteIntentSecond() {
        }
    }
}

/*
 * Onboarding intents that report a page number, one for a next-button click and one for a change
 * of the current page. Both store a single int and have value semantics, so equals, hashCode and
 * toString depend only on currentPage. The two classes never equal each other even for the same
 * page, because each equals checks its own type.
 */
package jp.garvano.uchirepi.ui.screen.onboarding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OnboardingIntent {

    public static final class OnNextClickIntent extends OnboardingIntent {

        /**
         * Page that was shown when next was clicked, kept as given with no range check.
         */
        public final int currentPage;

        public OnNextClickIntent(int currentPage) {
            super();
            this.currentPage = currentPage;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this != other) {
                // An OnCurrentPageChangedIntent with the same page fails this test and returns
                // false.
                if (!(other instanceof OnboardingIntent.OnNextClickIntent)) {
                    return false;
                }

                OnboardingIntent.OnNextClickIntent otherIntent = (OnboardingIntent.OnNextClickIntent) other;
                if (this.currentPage != otherIntent.currentPage) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode yields the page number itself, for example 3 for page 3, which
            // matches equals.
            return Integer.hashCode(this.currentPage);
        }

        @Override
        @NotNull
        public final String toString() {
            return "OnNextClick(currentPage=" + this.currentPage + ")";
        }
    }

    public static final class OnCurrentPageChangedIntent extends OnboardingIntent {

        /**
         * Page reported as current after a change; any int is accepted.
         */
        public final int currentPage;

        public OnCurrentPageChangedIntent(int currentPage) {
            super();
            this.currentPage = currentPage;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this != other) {
                if (!(other instanceof OnboardingIntent.OnCurrentPageChangedIntent)) {
                    return false;
                }

                OnboardingIntent.OnCurrentPageChangedIntent otherIntent = (OnboardingIntent.OnCurrentPageChangedIntent) other;
                if (this.currentPage != otherIntent.currentPage) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.currentPage);
        }

        @Override
        @NotNull
        public final String toString() {
            return "OnCurrentPageChanged(currentPage=" + this.currentPage + ")";
        }
    }
}

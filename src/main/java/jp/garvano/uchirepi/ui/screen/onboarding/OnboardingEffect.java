/*
 * Onboarding effect that asks for an animated scroll to a page index. Effects are compared by
 * value, so two effects with the same index are equal and hash alike.
 */
package jp.garvano.uchirepi.ui.screen.onboarding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OnboardingEffect {

    public static final class AnimateScrollToPageEffect extends OnboardingEffect {

        /**
         * Page index stored as given. There is no bounds check here, so any int, including
         * negatives, is accepted.
         */
        public final int pageIndex;

        public AnimateScrollToPageEffect(int pageIndex) {
            super();
            this.pageIndex = pageIndex;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // A matching reference returns true, and null or another type returns false. Otherwise
            // pageIndex alone decides, so AnimateScrollToPage(2) equals any other effect built
            // with 2.
            if (this != other) {
                if (!(other instanceof OnboardingEffect.AnimateScrollToPageEffect)) {
                    return false;
                }

                OnboardingEffect.AnimateScrollToPageEffect otherEffect = (OnboardingEffect.AnimateScrollToPageEffect) other;
                if (this.pageIndex != otherEffect.pageIndex) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.pageIndex);
        }

        @Override
        @NotNull
        public final String toString() {
            return "AnimateScrollToPage(pageIndex=" + this.pageIndex + ")";
        }
    }
}

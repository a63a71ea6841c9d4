/*
 * Event hierarchy for the home screen: Reset and Initialized are shared singletons, and
 * ScrollToPage carries a page number.
 */
package home;

import org.jetbrains.annotations.NotNull;

public abstract class HomeEvent {
    public static final class Reset extends HomeEvent {
        @NotNull
        public static final Reset INSTANCE = new Reset();

        public Reset(){};
    }

    public static final class Initialized extends HomeEvent {
        @NotNull
        public static final Initialized INSTANCE = new Initialized();
    }

    public static final class ScrollToPage extends HomeEvent {
        public final int page;

        public ScrollToPage(int page) {
            super();
            this.page = page;
        }

        /**
         * Equality and hash use only page, so two ScrollToPage(3) events are equal and hash alike.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ScrollToPage)) return false;
            return this.page == ((ScrollToPage)other).page;
        }

        @Override
        public int hashCode()  {
            return Integer.hashCode(this.page);
        }

        @Override
        @NotNull
        public String toString() {
            // The printed label names a recipe pager scroll rather than the class itself.
            return "RecipePagerAnimateScrollToPage(page=" + this.page + ")";
        }
    }
}

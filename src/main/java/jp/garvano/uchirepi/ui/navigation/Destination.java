/*
 * Base type for navigation destinations: each subclass is a singleton INSTANCE whose no-argument
 * constructor passes one fixed path string up, and getPath returns it. Top-level routes use a
 * single segment such as nav-bar or login. The six classes nested in GohanMemoRootRoute prefix
 * their paths with gohan-memo-root/, so the nesting shows in the string as well as in the class
 * structure. The abstract route families declared elsewhere extend this class and override getPath
 * with a final method returning their own copy of the same string.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class Destination {

    @NotNull
    public final String path;

    /**
     * The path is kept as given, with no check on format or null.
     */
    public Destination(String path) {
        this.path = path;
    }
    /**
     * Not final, so the abstract route families can override it; here it returns the stored path.
     */
    @NotNull
    public String getPath() {
        return this.path;
    }

    /**
     * Destination defines no equals, so comparisons fall back to identity: a second NavBarRoute
     * built through the public constructor would not equal INSTANCE, though both return nav-bar.
     */
    public static final class NavBarRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final NavBarRoute INSTANCE = new NavBarRoute();

        public NavBarRoute() {
            super("nav-bar");
        }
    }

    /**
     * Serves both as a destination of its own and as the namespace for six step routes.
     */
    public static final class GohanMemoRootRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final GohanMemoRootRoute INSTANCE = new GohanMemoRootRoute();

        public GohanMemoRootRoute() {
            super("gohan-memo-root");
        }

        /**
         * The step routes extend Destination directly, not GohanMemoRootRoute, so only the path
         * prefix ties them to the root; a new step needs the prefix written into its literal.
         */
        public static final class SelectRecipeRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final SelectRecipeRoute INSTANCE = new SelectRecipeRoute();

            public SelectRecipeRoute() {
                super("gohan-memo-root/select-recipe");
            }
        }

        public static final class SelectReactionRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final SelectReactionRoute INSTANCE = new SelectReactionRoute();

            public SelectReactionRoute() {
                super("gohan-memo-root/select-reaction");
            }
        }

        /**
         * The child reaction step has its own path, separate from select-reaction.
         */
        public static final class SelectChildReactionRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final SelectChildReactionRoute INSTANCE = new SelectChildReactionRoute();

            public SelectChildReactionRoute() {
                super("gohan-memo-root/select-child-reaction");
            }
        }

        public static final class SelectGroupRecipeTagRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final SelectGroupRecipeTagRoute INSTANCE = new SelectGroupRecipeTagRoute();

            public SelectGroupRecipeTagRoute() {
                super("gohan-memo-root/select-group-recipe-tag");
            }
        }

        public static final class InputFreeWordRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final InputFreeWordRoute INSTANCE = new InputFreeWordRoute();

            public InputFreeWordRoute() {
                super("gohan-memo-root/input-free-word");
            }
        }

        public static final class ConfirmRegisterRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
            @NotNull
            public static final ConfirmRegisterRoute INSTANCE = new ConfirmRegisterRoute();

            public ConfirmRegisterRoute() {
                super("gohan-memo-root/confirm-register");
            }
        }
    }

    /**
     * The remaining top-level routes each use a single path segment with no prefix.
     */
    public static final class OnboardingRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final OnboardingRoute INSTANCE = new OnboardingRoute();

        public OnboardingRoute() {
            super("onboarding");
        }
     }

    public static final class TodaysMenuRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final TodaysMenuRoute INSTANCE = new TodaysMenuRoute();

        public TodaysMenuRoute() {
            super("todays-menu");
        }
     }

    public static final class LetsStartRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final LetsStartRoute INSTANCE = new LetsStartRoute();

        public LetsStartRoute() {
            super("lets-start");
        }
     }

    public static final class ProfileRegistrationRootRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final ProfileRegistrationRootRoute INSTANCE = new ProfileRegistrationRootRoute();

        public ProfileRegistrationRootRoute() {
            super("profile-registration-root");
        }
     }

    public static final class LoginRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final LoginRoute INSTANCE = new LoginRoute();

        public LoginRoute() {
            super("login");
        }
     }

    public static final class GohanTalkRoute extends jp.garvano.uchirepi.ui.navigation.Destination {
        @NotNull
        public static final GohanTalkRoute INSTANCE = new GohanTalkRoute();

        public GohanTalkRoute() {
            super("gohan-talk");
        }

     }
}

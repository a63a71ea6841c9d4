/*
 * Join-group routes: the join-group screen and an invalid-link screen whose path sits under
 * join-group/. The base keeps the path in Destination and in route, and its final getPath returns
 * route.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class JoinGroupRoute extends Destination {
    @NotNull
    public final String route;

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    /**
     * The path is used verbatim; the join-group/ prefix exists only in each subclass literal.
     */
    public JoinGroupRoute(String path) {
        super(path);
        this.route = path;
    }

    public static final class InvalidJoinLinkRoute extends JoinGroupRoute {
        @NotNull
        public static final InvalidJoinLinkRoute INSTANCE = new InvalidJoinLinkRoute();

        public InvalidJoinLinkRoute() {
            super("join-group/invalid-link");
        }
    }

    public static final class JoinGroupScreenRoute extends JoinGroupRoute {
        @NotNull
        public static final JoinGroupScreenRoute INSTANCE = new JoinGroupScreenRoute();

        public JoinGroupScreenRoute() {
            super("join-group");
        }
    }
}

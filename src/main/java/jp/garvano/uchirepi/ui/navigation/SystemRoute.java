/*
 * System-level routes for forced update and maintenance, each a singleton with a one-segment path.
 * The base keeps the path in Destination and in route, and the final getPath returns route.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class SystemRoute extends Destination {
    @NotNull
    public final String route;

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    public SystemRoute(String path) {
        super(path);
        this.route = path;
    }
    public static final class ForceUpdateRoute extends SystemRoute {
        @NotNull
        public static final ForceUpdateRoute INSTANCE = new ForceUpdateRoute();

        public ForceUpdateRoute() {
            super("force-update");
        }
    }

    public static final class MaintenanceRoute extends SystemRoute {
        @NotNull
        public static final MaintenanceRoute INSTANCE = new MaintenanceRoute();

        public MaintenanceRoute() {
            super("maintenance");
        }

    }
}

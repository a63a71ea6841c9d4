/*
 * Routes grouped as modals: invite, service terms and a login modal, each a singleton with one
 * fixed path. The constructor stores the path in Destination and in route, and the final getPath
 * returns route. The login-modal path differs from LoginRoute's login, so the two destinations
 * never share a path.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class ModalRoute extends Destination {

    @NotNull
    public final String route;

    /**
     * Subclasses cannot change getPath, so whatever string reaches here is what callers see.
     */
    public ModalRoute(String route) {
        super(route);
        this.route = route;
    }

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    public static final class InviteRoute extends ModalRoute {
        @NotNull
        public static final InviteRoute INSTANCE = new InviteRoute();

        public InviteRoute() {
            super("lets-invite");
        }
    }

    public static final class ServiceTermsRoute extends ModalRoute {
        @NotNull
        public static final ServiceTermsRoute INSTANCE = new ServiceTermsRoute();

        public ServiceTermsRoute() {
            super("service-terms");
        }
    }

    public static final class LoginModalRoute extends ModalRoute {
        @NotNull
        public static final LoginModalRoute INSTANCE = new LoginModalRoute();

        public LoginModalRoute() {
            super("login-modal");
        }


    }
}

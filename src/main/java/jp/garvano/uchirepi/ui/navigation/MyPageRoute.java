/*
 * My-page routes: eight singleton destinations whose paths all start with my-page/ followed by one
 * hyphenated segment. Each subclass constructor hands its literal to MyPageRoute, which passes it
 * to Destination and also keeps it in route. getPath is final and returns route, so for these
 * subclasses both stored copies always match.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class MyPageRoute extends Destination {
    @NotNull
    public final String route;

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    /**
     * The path is used verbatim; the my-page/ prefix lives only in each subclass literal, so a new
     * subclass must spell it out itself.
     */
    public MyPageRoute(String path) {
        super(path);
        this.route = path;
    }


    /**
     * The segment after my-page/ is the only part that distinguishes one route from another here.
     */
    public static final class SmartReceiptCooperateRoute extends MyPageRoute {
        @NotNull
        public static final SmartReceiptCooperateRoute INSTANCE = new SmartReceiptCooperateRoute();

        public SmartReceiptCooperateRoute() {
            super("my-page/smart-receipt-cooperate");
        }
    }

    public static final class IdentificationInformationRoute extends MyPageRoute {
        @NotNull
        public static final IdentificationInformationRoute INSTANCE = new IdentificationInformationRoute();

        public IdentificationInformationRoute() {
            super("my-page/identification-information");
        }
    }

    public static final class AccountInformationEditRoute extends MyPageRoute {
        @NotNull
        public static final AccountInformationEditRoute INSTANCE = new AccountInformationEditRoute();

        public AccountInformationEditRoute() {
            super("my-page/account-information-edit");
        }
    }

    /**
     * Explanation and completion are separate routes, both starting with delete-account in their
     * second segment.
     */
    public static final class DeleteAccountExplanationRoute extends MyPageRoute {
        @NotNull
        public static final DeleteAccountExplanationRoute INSTANCE = new DeleteAccountExplanationRoute();

        public DeleteAccountExplanationRoute() {
            super("my-page/delete-account-explanation");
        }
    }

    public static final class DeleteAccountCompletionRoute extends MyPageRoute {
        @NotNull
        public static final DeleteAccountCompletionRoute INSTANCE = new DeleteAccountCompletionRoute();

        public DeleteAccountCompletionRoute() {
            super("my-page/delete-account-completion");
        }
    }

    /**
     * Paths here have exactly two segments; none nests deeper under my-page/.
     */
    public static final class CampaignsRoute extends MyPageRoute {
        @NotNull
        public static final CampaignsRoute INSTANCE = new CampaignsRoute();

        public CampaignsRoute() {
            super("my-page/campaigns");
        }
    }

    public static final class HowToInviteRoute extends MyPageRoute {
        @NotNull
        public static final HowToInviteRoute INSTANCE = new HowToInviteRoute();

        public HowToInviteRoute() {
            super("my-page/how-to-invite");
        }
    }

    public static final class LicenseRoute extends MyPageRoute {
        @NotNull
        public static final LicenseRoute INSTANCE = new LicenseRoute();

        public LicenseRoute() {
            super("my-page/license");
        }
    }

}

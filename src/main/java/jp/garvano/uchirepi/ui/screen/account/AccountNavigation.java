/*
 * Two navigation outcomes for the account screen, forward and back, each a final subclass with a
 * shared stateless instance. Neither overrides equals, so two separately built objects of the same
 * variant compare unequal, while an instanceof check matches any instance.
 */
package jp.garvano.uchirepi.ui.screen.account;

import org.jetbrains.annotations.NotNull;

public abstract class AccountNavigation {

    public static final class AccountNavigationForward extends AccountNavigation {

        @NotNull
        public static final AccountNavigation.AccountNavigationForward instance = new AccountNavigation.AccountNavigationForward();

        public AccountNavigationForward() {
        }
    }

    public static final class AccountNavigationBack extends AccountNavigation {

        @NotNull
        public static final AccountNavigation.AccountNavigationBack instance = new AccountNavigation.AccountNavigationBack();

        public AccountNavigationBack() {
        }
    }
}

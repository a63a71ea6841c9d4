/*
 * Intent type for the account screen with a single variant. That variant is exposed as one shared
 * instance that carries no data, and the abstract base has no members.
 */
package jp.garvano.uchirepi.ui.screen.account;

import org.jetbrains.annotations.NotNull;

public abstract class AccountIntent {

    public static final class AccountIntentSingleton extends AccountIntent {

        @NotNull
        public static final AccountIntent.AccountIntentSingleton instance = new AccountIntent.AccountIntentSingleton();

        public AccountIntentSingleton() {
        }
    }
}

/*
 * Two data-free intents for the profile-registration confirmation screen, each a final subclass
 * with a static shared instance. Neither overrides equals, so the variant is best identified by
 * type.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation;

import org.jetbrains.annotations.NotNull;

public abstract class ProfileRegistrationConfirmationIntent {

    public static final class ProfileRegistrationConfirmationIntentFirst extends ProfileRegistrationConfirmationIntent {

        /**
         * Created during class initialization. Equality is by identity, so only this object equals
         * itself.
         */
        @NotNull
        public static final ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentFirst instance = new ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentFirst();

        public ProfileRegistrationConfirmationIntentFirst() {
        }
    }

    public static final class ProfileRegistrationConfirmationIntentSecond extends ProfileRegistrationConfirmationIntent {

        @NotNull
        public static final ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentSecond instance = new ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentSecond();

        public ProfileRegistrationConfirmationIntentSecond() {
        }
    }
}

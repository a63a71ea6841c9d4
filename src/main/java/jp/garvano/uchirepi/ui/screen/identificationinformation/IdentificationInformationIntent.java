/*
 * Three data-free intents for the identification-information screen, each a final subclass of the
 * abstract base exposed through a static shared instance. None of the variants holds state or
 * overrides equals, hashCode or toString.
 */
package jp.garvano.uchirepi.ui.screen.identificationinformation;

import org.jetbrains.annotations.NotNull;

public abstract class IdentificationInformationIntent {

    public static final class IdentificationInformationIntentFirst extends IdentificationInformationIntent {

        @NotNull
        public static final IdentificationInformationIntent.IdentificationInformationIntentFirst instance = new IdentificationInformationIntent.IdentificationInformationIntentFirst();

        public IdentificationInformationIntentFirst() {
        }
    }

    public static final class IdentificationInformationIntentSecond extends IdentificationInformationIntent {

        @NotNull
        public static final IdentificationInformationIntent.IdentificationInformationIntentSecond instance = new IdentificationInformationIntent.IdentificationInformationIntentSecond();

        public IdentificationInformationIntentSecond() {
        }
    }

    public static final class IdentificationInformationIntentThird extends IdentificationInformationIntent {

        @NotNull
        public static final IdentificationInformationIntent.IdentificationInformationIntentThird instance = new IdentificationInformationIntent.IdentificationInformationIntentThird();

        public IdentificationInformationIntentThird() {
        }
    }
}

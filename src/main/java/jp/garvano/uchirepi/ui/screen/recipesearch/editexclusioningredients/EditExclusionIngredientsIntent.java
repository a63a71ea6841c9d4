/*
 * Intent type for the edit-exclusion-ingredients screen with one data-free default variant,
 * exposed as a shared instance. It has no fields and no equals override.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients;

import org.jetbrains.annotations.NotNull;

public abstract class EditExclusionIngredientsIntent {

    public static final class EditExclusionIngredientsIntentDefault extends EditExclusionIngredientsIntent {

        @NotNull
        public static final EditExclusionIngredientsIntent.EditExclusionIngredientsIntentDefault instance = new EditExclusionIngredientsIntent.EditExclusionIngredientsIntentDefault();

        public EditExclusionIngredientsIntentDefault() {
        }
    }
}

/*
 * Intent type for the recipe-search screen with one data-free default variant, exposed as a shared
 * instance built when the class loads.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search;

import org.jetbrains.annotations.NotNull;

public abstract class RecipeSearchIntent {

    public static final class RecipeSearchIntentDefault extends RecipeSearchIntent {

        @NotNull
        public static final RecipeSearchIntent.RecipeSearchIntentDefault instance = new RecipeSearchIntent.RecipeSearchIntentDefault();

        public RecipeSearchIntentDefault() {
        }
    }
}

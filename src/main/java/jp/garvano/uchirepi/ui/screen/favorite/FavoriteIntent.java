/*
 * Favorite-screen intent that carries the int id of a clicked recipe, with value semantics: two
 * RecipeClicked objects are equal, hash alike and print alike whenever their ids match.
 */
package jp.garvano.uchirepi.ui.screen.favorite;

import jp.garvano.uchirepi.domain.entity.recipe.RecipeId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FavoriteIntent {

    public static final class RecipeClicked extends FavoriteIntent {

        /**
         * Raw int id with no range check, so zero or negative ids are stored as given.
         */
        public final int recipeId;

        public RecipeClicked(int recipeId) {
            super();
            this.recipeId = recipeId;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // The same reference returns true at once. Null or any non-RecipeClicked argument
            // fails the instanceof test and returns false, and otherwise only the ids decide, so
            // RecipeClicked(7) equals RecipeClicked(7) but not RecipeClicked(8).
            if (this != other) {
                if (!(other instanceof FavoriteIntent.RecipeClicked)) {
                    return false;
                }

                int otherRecipeId = ((FavoriteIntent.RecipeClicked) other).recipeId;
                RecipeId.Companion companion = RecipeId.Companion;
                if (this.recipeId != otherRecipeId) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            RecipeId.Companion companion = RecipeId.Companion;
            // Integer.hashCode returns the id itself, so RecipeClicked(7) hashes to 7, which is
            // consistent with equals.
            return Integer.hashCode(this.recipeId);
        }

        @Override
        @NotNull
        public final String toString() {
            RecipeId.Companion companion = RecipeId.Companion;
            // Prints with the label OnRecipeClick rather than the class name, for example
            // OnRecipeClick(recipeId=7).
            return "OnRecipeClick(recipeId=" + String.valueOf(this.recipeId) + ")";
        }
    }
}

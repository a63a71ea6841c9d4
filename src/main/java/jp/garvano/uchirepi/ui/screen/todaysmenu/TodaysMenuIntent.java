/*
 * Today's-menu intents: two carry an int recipe id, for a delete click or a recipe click, and one
 * data-free default is exposed as a shared instance. The id-bearing classes use value semantics
 * over the id alone. Because each equals checks its own type, a delete and a click on the same
 * recipe are never equal, and the default variant keeps Object identity equality.
 */
package jp.garvano.uchirepi.ui.screen.todaysmenu;

import jp.garvano.uchirepi.domain.entity.recipe.RecipeId;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TodaysMenuIntent {

    public static final class OnDeleteClickIntent extends TodaysMenuIntent {

        /**
         * Recipe id stored as given; zero and negative values pass through unchanged.
         */
        public final int recipeId;

        public OnDeleteClickIntent(int recipeId) {
            super();
            this.recipeId = recipeId;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // The same reference returns true, and null or any other type returns false. Otherwise
            // the ids decide, so OnDeleteClick(5) equals another OnDeleteClick(5).
            if (this != other) {
                if (!(other instanceof TodaysMenuIntent.OnDeleteClickIntent)) {
                    return false;
                }

                int otherRecipeId = ((TodaysMenuIntent.OnDeleteClickIntent) other).recipeId;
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
            // Returns the id itself, for example 5, so equal intents hash equally.
            return Integer.hashCode(this.recipeId);
        }

        @Override
        @NotNull
        public final String toString() {
            RecipeId.Companion companion = RecipeId.Companion;
            // Uses the label OnDeleteClick, for example OnDeleteClick(recipeId=5).
            return "OnDeleteClick(recipeId=" + String.valueOf(this.recipeId) + ")";
        }
    }

    public static final class OnRecipeClickIntent extends TodaysMenuIntent {

        public final int recipeId;

        public OnRecipeClickIntent(int recipeId) {
            super();
            this.recipeId = recipeId;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // An OnDeleteClickIntent with the same id is rejected here by the instanceof check.
            if (this != other) {
                if (!(other instanceof TodaysMenuIntent.OnRecipeClickIntent)) {
                    return false;
                }

                int otherRecipeId = ((TodaysMenuIntent.OnRecipeClickIntent) other).recipeId;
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
            return Integer.hashCode(this.recipeId);
        }

        @Override
        @NotNull
        public final String toString() {
            RecipeId.Companion companion = RecipeId.Companion;
            // Shares the OnRecipeClick label with FavoriteIntent.RecipeClicked, so log text alone
            // does not tell the two apart.
            return "OnRecipeClick(recipeId=" + String.valueOf(this.recipeId) + ")";
        }
    }

    public static final class TodaysMenuIntentDefault extends TodaysMenuIntent {

        /**
         * Shared default instance. With no equals override, only this exact object equals itself.
         */
        @NotNull
        public static final TodaysMenuIntent.TodaysMenuIntentDefault instance = new TodaysMenuIntent.TodaysMenuIntentDefault();

        public TodaysMenuIntentDefault() {
        }
    }
}

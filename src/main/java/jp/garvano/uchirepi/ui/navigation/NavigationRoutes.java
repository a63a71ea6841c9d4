/*
 * Recipe-related routes under one base: recipe detail, an ingredient filter under home/, and two
 * recipe-search screens for results and editing ingredients. Prefixes live inside each literal, so
 * recipe-detail has one segment while the other three have two. The base stores the path in
 * Destination and in route, and its final getPath returns route.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class NavigationRoutes extends Destination {
    @NotNull
    public final String route;

    public NavigationRoutes(String path) {
        super(path);
        this.route = path;
    }

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    /**
     * Unlike its siblings, this path has no prefix segment.
     */
    public static final class RecipeDetailRoute extends NavigationRoutes {
        @NotNull
        public static final RecipeDetailRoute INSTANCE = new RecipeDetailRoute();

        public RecipeDetailRoute() {
            super("recipe-detail");
        }
    }

    public static final class IngredientFilterRoute extends NavigationRoutes {
        @NotNull
        public static final IngredientFilterRoute INSTANCE = new IngredientFilterRoute();

        public IngredientFilterRoute() {
            super("home/ingredient-filter");
        }
    }

    /**
     * Both recipe-search routes share the recipe-search/ prefix but stay separate singletons.
     */
    public static final class RecipeSearchResultRoute extends NavigationRoutes {
        @NotNull
        public static final RecipeSearchResultRoute INSTANCE = new RecipeSearchResultRoute();

        public RecipeSearchResultRoute() {
            super("recipe-search/result");
        }
    }

    public static final class SearchEditIngredientsRoute extends NavigationRoutes {
        @NotNull
        public static final SearchEditIngredientsRoute INSTANCE = new SearchEditIngredientsRoute();

        public SearchEditIngredientsRoute() {
            super("recipe-search/edit-ingredients");
        }
    }
}

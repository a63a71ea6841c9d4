/*
 * Article routes: two singleton destinations with paths articles and articles/detail, the detail
 * path nested under the list. The base keeps the path both in Destination and in its own route
 * field, and getPath is final and returns route.
 */
package jp.garvano.uchirepi.ui.navigation;

import org.jetbrains.annotations.NotNull;

public abstract class ArticleRoute extends Destination {
    @NotNull
    public final String route;

    @Override
    @NotNull
    public final String getPath() {
        return this.route;
    }

    public ArticleRoute(String path) {
        super(path);
        this.route = path;
    }
    public static final class ArticlesRoute extends ArticleRoute {
        @NotNull
        public static final ArticlesRoute INSTANCE = new ArticlesRoute();

        public ArticlesRoute() {
            super("articles");
        }
    }

    public static final class ArticleDetailRoute extends ArticleRoute {
        @NotNull
        public static final ArticleDetailRoute INSTANCE = new ArticleDetailRoute();

        public ArticleDetailRoute() {
            super("articles/detail");
        }
    }
}

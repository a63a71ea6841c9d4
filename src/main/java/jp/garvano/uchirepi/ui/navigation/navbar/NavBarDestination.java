/*
 * Defines a fixed set of navigation-bar destinations, each a final nested subclass with one shared
 * instance whose route string is set in its no-argument constructor. The abstract base hands the
 * route to the Destination constructor and also keeps its own copy in a public field, so callers
 * can read it here directly. There are five destinations: home, my-page, recipe-search, campaign
 * and uchirepi-cho.
 */
package jp.garvano.uchirepi.ui.navigation.navbar;

import jp.garvano.uchirepi.ui.navigation.Destination;

import org.jetbrains.annotations.NotNull;

public abstract class NavBarDestination extends Destination {

    @NotNull
    public final String route;

    public NavBarDestination(String route) {
        super(route);
        this.route = route;
    }

    public static final class HomeNavDestination extends NavBarDestination {

        @NotNull
        public static final NavBarDestination.HomeNavDestination instance = new NavBarDestination.HomeNavDestination();

        public HomeNavDestination() {
            super("home");
        }
    }

    public static final class MyPageNavDestination extends NavBarDestination {

        @NotNull
        public static final NavBarDestination.MyPageNavDestination instance = new NavBarDestination.MyPageNavDestination();

        public MyPageNavDestination() {
            super("my-page");
        }
    }

    public static final class RecipeSearchNavDestination extends NavBarDestination {

        @NotNull
        public static final NavBarDestination.RecipeSearchNavDestination instance = new NavBarDestination.RecipeSearchNavDestination();

        public RecipeSearchNavDestination() {
            super("recipe-search");
        }
    }

    public static final class CampaignNavDestination extends NavBarDestination {

        @NotNull
        public static final NavBarDestination.CampaignNavDestination instance = new NavBarDestination.CampaignNavDestination();

        public CampaignNavDestination() {
            super("campaign");
        }
    }

    public static final class UchirepiChoNavDestination extends NavBarDestination {

        @NotNull
        public static final NavBarDestination.UchirepiChoNavDestination instance = new NavBarDestination.UchirepiChoNavDestination();

        public UchirepiChoNavDestination() {
            super("uchirepi-cho");
        }
    }
}

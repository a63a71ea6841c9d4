/*
 * The four navigation icon choices a top app bar takes.
 */
package jp.garvano.uchirepi.ui.widget

enum class TopAppBarNavigationIcons {
    Back, X, Menu, Nothing
}

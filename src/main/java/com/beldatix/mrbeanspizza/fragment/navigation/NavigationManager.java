/*
 * Declares five calls, each asking an implementer to show one category's fragment with the given
 * title.
 */
package com.beldatix.mrbeanspizza.fragment.navigation;

/**
 * Manages the navigation between the fragments
 */


public  interface NavigationManager {
    void showFragmentAction(String title);

    void showFragmentComedy(String title);

    void showFragmentDrama(String title);

    void showFragmentThriller(String title);

    void showFragmentMusical(String title);


}

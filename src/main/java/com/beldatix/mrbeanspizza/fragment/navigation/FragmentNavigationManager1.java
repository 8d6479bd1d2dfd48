package com.beldatix.mrbeanspizza.fragment.navigation;

/**
 * DetailActivity's name for the same navigation manager: obtain(activity) is inherited.
 */
public class FragmentNavigationManager1 extends FragmentNavigationManager {

    FragmentNavigationManager1(android.app.Activity activity) {
        super(activity);
    }
}

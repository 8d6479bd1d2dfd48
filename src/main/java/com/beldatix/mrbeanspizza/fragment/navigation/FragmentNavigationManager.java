/*
 * Implements NavigationManager by setting the activity's title. Each of the five show methods
 * passes its title to the same private helper, so all of them behave alike. obtain builds a new
 * manager for the given activity on every call, and the constructor is package-private.
 */
package com.beldatix.mrbeanspizza.fragment.navigation;

import android.app.Activity;

/**
 * Shows the title of each screen that the navigation asks for on the activity.
 */
public class FragmentNavigationManager implements NavigationManager {
    private final Activity mActivity;

    FragmentNavigationManager(Activity activity) {
        mActivity = activity;
    }

    public static NavigationManager obtain(Activity activity) {
        return new FragmentNavigationManager(activity);
    }

    private void showTitle(String title) {
        mActivity.setTitle(title);
    }

    @Override
    public void showFragmentAction(String title) {
        showTitle(title);
    }

    @Override
    public void showFragmentComedy(String title) {
        showTitle(title);
    }

    @Override
    public void showFragmentDrama(String title) {
        showTitle(title);
    }

    @Override
    public void showFragmentThriller(String title) {
        showTitle(title);
    }

    @Override
    public void showFragmentMusical(String title) {
        showTitle(title);
    }
}

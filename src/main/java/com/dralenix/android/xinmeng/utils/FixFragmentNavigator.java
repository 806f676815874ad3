/*
 * Replaces the fragment navigator so that navigate hides the current primary fragment, then shows
 * the tab fragment found by its tag or creates and adds it, and commits at once. Each visit pushes
 * its tag onto mTags, and popBackStack pops that deque to decide which tab to hide and which to
 * show. The deque and the manager's primary navigation fragment are the state both methods share.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/**
 * Fragment navigator for bottom tabs: a tab's fragment is created once and then hidden and shown,
 * so it keeps its state. Fragments are tagged "tab_<id>_<label>" (callers match the label).
 */
@Navigator.Name("fragment")
public class FixFragmentNavigator extends FragmentNavigator {
    private final Context mContext;
    private final FragmentManager mManager;
    private final int mContainerId;
    /**
     * Tags in visit order; the same tag can appear more than once, e.g. visits A, B, A make a pop
     * show B.
     */
    private final ArrayDeque<String> mTags = new ArrayDeque<>();

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing after state is saved throws, so navigation is skipped and null is returned.
        if (mManager.isStateSaved()) {
            return null;
        }
        // Example: destination id 7 with label "Mine" gives "tab_7_Mine"; a null label becomes the
        // text "null".
        String tag = "tab_" + destination.getId() + "_" + destination.getLabel();
        FragmentTransaction ft = mManager.beginTransaction().setReorderingAllowed(true);
        Fragment current = mManager.getPrimaryNavigationFragment();
        if (current != null) {
            ft.hide(current);
        }
        Fragment fragment = mManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = mManager.getFragmentFactory().instantiate(mContext.getClassLoader(), destination.getClassName());
            // Arguments are applied only when the fragment is first created; later visits to the
            // same tab do not pass new args.
            fragment.setArguments(args);
            ft.add(mContainerId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.setPrimaryNavigationFragment(fragment);
        // commitNow runs the transaction synchronously, so a later findFragmentByTag already sees
        // the added fragment.
        ft.commitNow();
        mTags.add(tag);
        return destination;
    }

    /**
     * Hides the top tab and shows the one before it; the tab fragments themselves stay.
     */
    @Override
    public boolean popBackStack() {
        if (mTags.isEmpty() || mManager.isStateSaved()) {
            return false;
        }
        FragmentTransaction ft = mManager.beginTransaction();
        Fragment top = mManager.findFragmentByTag(mTags.removeLast());
        if (top != null) {
            ft.hide(top);
        }
        // peekLast leaves the previous tag in the deque so it can become the top for the next pop.
        Fragment previous = mTags.isEmpty() ? null : mManager.findFragmentByTag(mTags.peekLast());
        if (previous != null) {
            ft.show(previous);
        }
        // With no previous tab the primary navigation fragment is cleared to null.
        ft.setPrimaryNavigationFragment(previous).commitNow();
        return true;
    }
}

/*
 * Slides a BottomNavigationView off the bottom edge while a nested view scrolls its content
 * forward, and slides it back into place when the content scrolls back, by answering
 * CoordinatorLayout's nested-scroll callbacks.
 */
package com.veltarex.wallpaper.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling counts as a dependency, so CoordinatorLayout lays that sibling
        // out before this bar.
        return dependency instanceof FrameLayout;
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        // The comparison is exact, so a scroll that reports both the vertical and horizontal axes
        // is refused and no pre-scroll calls follow.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        // A positive dyConsumed slides the bar down by its full height and a negative one returns
        // it to zero, while zero leaves it where it is; consumed is never written.
        if (dyConsumed < 0) {
            child.animate().translationY(0);
        } else if (dyConsumed > 0) {
            child.animate().translationY(child.getHeight());
        }
    }
}

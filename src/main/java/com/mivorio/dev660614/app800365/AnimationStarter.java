/*
 * A Runnable that starts a given animation on a view when run, holding the view only weakly so a
 * queued runnable does not keep it reachable.
 */
package com.mivorio.dev660614.app800365;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null && animation != null) {
            // GONE views are skipped, while INVISIBLE views still get the animation.
            if (view.getVisibility() != View.GONE)
                view.startAnimation(animation);
        }
    }
}

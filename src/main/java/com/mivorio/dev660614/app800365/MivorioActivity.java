package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate applies the theme getThemeResId() gives, sets the screen's
 * layout and title, and reports the page view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Says whether a screen shows ads from the named ad network; "none" shows none.
     */
    static final class AdPolicy {

        boolean shouldShowAds(Activity activity, String adNetwork) {
            return !"none".equals(adNetwork);
        }
    }

    public abstract String[] getContentClasses();

    protected abstract boolean isTitleEnabled();

    protected abstract String getTitleText();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the window is made, so a theme that a screen swaps in getThemeResId is the
        // one it uses.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        Analytics.trackPageView(getTitleText());
    }

    /**
     * Shows the title in the action bar only where the screen enables it.
     */
    protected void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(isTitleEnabled());
        }
    }
}

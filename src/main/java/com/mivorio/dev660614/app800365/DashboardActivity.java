/*
 * Base activity for dashboard screens that either hides the action bar or finds this activity's
 * position in getActivityClassNames, then optionally loads a content ad and notifies AdManager.
 * Its options menu adds a share item that starts the intent from DeviceChecks, and it passes other
 * items to OptionsMenuHandler before the superclass. Subclasses choose action bar hiding and the
 * content ad through the two abstract methods.
 */
package com.mivorio.dev660614.app800365;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Position of this activity in getActivityClassNames; -1 means not yet resolved or not found,
     * and it stays -1 whenever the action bar is hidden.
     */
    int activityIndex = -1;
    private ImageView imageView;

    public DashboardActivity() {}

    protected abstract boolean shouldHideActionBar();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar skips the index lookup entirely.
        if (shouldHideActionBar()) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            if (this.activityIndex == -1) {
                String[] activityClassNames = getActivityClassNames();
                String currentActivity = this.getClass().getName();
                String packagePrefix = this.getPackageName() + ".";
                int currentActivityIndex = -1;
                int count = activityClassNames.length;

                for (int index = 0; index < count; ++index) {
                    // Entries are compared as names relative to the app's package name, so with
                    // package a.b an entry Main matches class a.b.Main; the first match wins.
                    if (currentActivity.equals(packagePrefix + activityClassNames[index])) {
                        currentActivityIndex = index;
                        break;
                    }
                }

                this.activityIndex = currentActivityIndex;
            }
        }

        if (this.hasContentAd()) {
            // The lookup uses whatever content view is set at this point, so the ad layout must
            // already be part of it.
            AdController.loadContentAd(this, this.findViewById(R.id.contentAdLayout));
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater;
        if ((inflater = this.getMenuInflater()) != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the inflated menu so it always shows as an action with the share
        // icon.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(DeviceChecks.createShareIntent(this));
                handled = true;
                break;
            default:
                // Short-circuits, so the superclass only sees the item when OptionsMenuHandler
                // returns false.
                handled = OptionsMenuHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract boolean hasContentAd();

}

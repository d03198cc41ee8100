/*
 * Base activity for dashboard screens. onCreate either hides the action bar or records this
 * activity's position in the shared menu, loads a banner ad when the subclass asks for one, and
 * notifies the ad loader that a screen was created. The options menu adds a share action that is
 * always shown; selecting it starts the share intent, while other items go to MenuHelper and then
 * to the default handling. Subclasses choose the action bar and ad behaviour through two abstract
 * methods.
 */
package com.mivorio.dev623844.app673866;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // -1 means the index is not yet known; it is looked up only when the action bar is
            // shown.
            if (menuIndex == -1) {
                // Find this activity's position among the menu's class names
                menuIndex = MenuHelper.getActivityIndex(this);
            }
        }

        if (shouldShowAds()) {
            // The ad container is looked up in the content view, so the subclass layout must
            // include contentAdLayout.
            LinearLayout adLayout = findViewById(R.id.contentAdLayout);
            AdBannerLoader.loadBanner(this, adLayout);
        }

        // Runs for every created dashboard screen, whether or not ads are shown.
        AdBannerLoader.onScreenCreated();
    }

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowAds();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Adds a share action that is always shown in the action bar
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release the image's drawables
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so the share case reports the item as handled.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share:
                Intent intent = AdConfig.createShareIntent(this);
                startActivity(intent);
                break;

            default:
                // MenuHelper gets the first try; the default handling runs only when it returns
                // false.
                result = MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
                break;
        }

        return result;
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

    /**
     * Package-visible so other classes in this package can read the stored menu position.
     */
    int menuIndex = -1;
    private ImageView backgroundImage;
}

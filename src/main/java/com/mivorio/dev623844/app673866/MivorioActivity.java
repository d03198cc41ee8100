/*
 * Base class that each screen fills in with its licence check, layout, ad choice and list of
 * screen class names. The content screen calls setupLayout from onCreate after super.onCreate, so
 * its layout is set only when the check passes.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: the content view is set only behind the licence check.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isLicensed();
    protected abstract void initContentView();
    protected abstract boolean shouldShowAds();
    public abstract String[] getActivityClasses();

    /**
     * Sets the content view of a licensed screen; an unlicensed one is closed.
     */
    protected void setupLayout() {
        if (isLicensed()) {
            initContentView();
        } else {
            finish();
        }
    }

    /**
     * Stateless, so one instance may be shared, as the content screen does through a static field.
     */
    static class LicenseHelper {

        /**
         * The key "none" marks a screen that needs no licence. Any other key would have to be
         * confirmed by a licence service, and none is reachable, so it is refused.
         */
        boolean isLicensed(Activity activity, String licenseKey) {
            return "none".equals(licenseKey);
        }
    }
}

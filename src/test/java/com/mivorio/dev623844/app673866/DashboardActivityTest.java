/*
 * Robolectric tests of DashboardActivity through a minimal subclass whose action-bar choice and
 * class list come from static fields set before each build. They check the action bar's
 * visibility, the menuIndex the base derives from the class list, and the options menu's share and
 * Up handling.
 */
package com.mivorio.dev623844.app673866;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** No dashboard screen exists in the app; this one is all that the base asks for. */
    public static class Screen extends DashboardActivity {
        /**
         * Static because Robolectric constructs the activity itself; screen() sets both fields
         * before each build, which reads them.
         */
        static boolean hideActionBar;
        static String[] classes;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowAds() {
            return true;
        }

        @Override
        protected boolean isLicensed() {
            // Uses the no-licence key, so setupLayout keeps the screen open.
            return new LicenseHelper().isLicensed(this, "none");
        }

        @Override
        protected void initContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public String[] getActivityClasses() {
            return classes;
        }
    }

    static Screen screen(boolean hideActionBar, String... classes) {
        Screen.hideActionBar = hideActionBar;
        Screen.classes = classes;
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void actionBarIsHiddenOrTheMenuIndexFound() {
        // The hidden bar yields -1 even though the screen is listed, so an index is expected only
        // when the bar shows.
        Screen hidden = screen(true, "DashboardActivityTest$Screen");
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.menuIndex);

        // Entry 1 plus the package prefix equals the full name ending in
        // DashboardActivityTest$Screen, so menuIndex is 1. With only Gallery104945 listed nothing
        // matches, giving -1.
        Screen listed = screen(false, "Gallery104945", "DashboardActivityTest$Screen");
        assertTrue(listed.getSupportActionBar().isShowing());
        assertEquals(1, listed.menuIndex);
        assertEquals(-1, screen(false, "Gallery104945").menuIndex);
    }

    @Test
    public void shareItemSharesTheAppAndUpClosesTheScreen() {
        Screen screen = screen(false, "Gallery104945");
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.share);
        assertEquals(screen.getString(R.string.options_menu_share), share.getTitle());

        assertTrue(screen.onOptionsItemSelected(share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text must contain the store id formed from the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + screen.getPackageName()));

        // An unknown id is left unhandled and does not close the screen, while Up is claimed and
        // finishes it: the same split that MenuHelper.handleMenuItem makes.
        assertFalse(screen.onOptionsItemSelected(menu.add(0, 12345, 0, "other")));
        assertFalse(screen.isFinishing());
        assertTrue(screen.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "Up")));
        assertTrue(screen.isFinishing());
    }
}

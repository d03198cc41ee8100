/*
 * Abstract base for preference screens built on the support library's preference fragment.
 */
package com.mivorio.dev623844.app673866;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat {
}

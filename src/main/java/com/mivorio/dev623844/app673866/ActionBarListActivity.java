/*
 * Declares an abstract activity base that also receives item clicks from adapter views.
 */
package com.mivorio.dev623844.app673866;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {

}

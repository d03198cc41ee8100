/*
 * Declares an abstract dashboard activity base that also receives item clicks from adapter views.
 */
package com.mivorio.dev623844.app673866;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}

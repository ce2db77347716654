// Stand-in for the CircleDialog library (not served): told which list row was picked; true closes the dialog.
package com.mylhyl.circledialog.callback;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemPickListener {

    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}

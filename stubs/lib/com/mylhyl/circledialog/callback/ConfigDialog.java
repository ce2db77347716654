// Stand-in for the CircleDialog library (not served): lets the caller adjust the DialogParams before showing.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {

    void onConfig(DialogParams params);
}

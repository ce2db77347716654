// Stand-in for the CircleDialog library (not served): lets the caller adjust the SubTitleParams before showing.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.SubTitleParams;

public interface ConfigSubTitle {

    void onConfig(SubTitleParams params);
}

// Stand-in for the CircleDialog library (not served): lets the caller adjust the TitleParams before showing.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {

    void onConfig(TitleParams params);
}

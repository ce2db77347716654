// Stand-in for the CircleDialog library (not served): handed to ConfigSubTitle; the app sets nothing on it.
package com.mylhyl.circledialog.params;

public class SubTitleParams {
}

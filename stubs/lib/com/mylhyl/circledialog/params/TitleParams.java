// Stand-in for the CircleDialog library (not served): handed to ConfigTitle; the app sets nothing on it.
package com.mylhyl.circledialog.params;

public class TitleParams {
}

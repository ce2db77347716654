// Stand-in for the CircleDialog library (not served): the dialog settings a caller may change.
package com.mylhyl.circledialog.params;

public class DialogParams {

    /** colour of a list row while pressed */
    public int backgroundColorPress = 0xffeaeaea;
    /** window animation style, 0 for none */
    public int animStyle;
}

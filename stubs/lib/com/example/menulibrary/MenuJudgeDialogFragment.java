// Stand-in for the quiz option panel module (not served): the true/false panel, two options whose
// answers are "left" and "right", otherwise as MenuDialogFragment.
package com.example.menulibrary;

public class MenuJudgeDialogFragment extends MenuDialogFragment {

    public MenuJudgeDialogFragment() {
        super("left", "right");
    }

    public static MenuJudgeDialogFragment newInstance() {
        return new MenuJudgeDialogFragment();
    }

    public void sendTextView(String left, String right) {
        setOptions(left, right);
    }
}

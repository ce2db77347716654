// Stand-in for the SnappingStepper library (not served): told the new value after a user step.
package com.bigkoo.snappingstepper.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {

    void onValueChange(View view, float value);
}

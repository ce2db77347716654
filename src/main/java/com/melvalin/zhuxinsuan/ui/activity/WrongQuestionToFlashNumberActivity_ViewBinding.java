/*
 * Wires the click handling for WrongQuestionToFlashNumberActivity's layout. The constructor looks
 * up 53 views by resource id under a root view and keeps each one in its own field. It gives every
 * view a debouncing click listener that passes the clicked view to the activity's single
 * onViewClicked method. The views are return_icon, winding_up, affirm and a grid of ten rows of
 * five buttons. The binding holds the activity in target until unbind, which may run only once and
 * clears every listener and field so the views stop calling into the activity.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the object it gets back and later
 * release all of these bindings through unbind().
 */
public class WrongQuestionToFlashNumberActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks. It is non-null from construction until unbind sets it to
   * null, and that null is what tells a later unbind call that the bindings are already gone.
   */
  private WrongQuestionToFlashNumberActivity target;

  /**
   * Holds the R.id.return_icon view. Each view field here pairs with one lookup in the constructor
   * and one clear in unbind, so adding or removing a bound view means changing all three places
   * together.
   */
  private View view2131231655;

  /**
   * Holds the R.id.winding_up view, found right after return_icon.
   */
  private View view2131232067;

  /**
   * Holds the R.id.affirm view, the third of the non-grid views.
   */
  private View view2131230783;

  /**
   * From here on the fields store the grid buttons, five per row in the order one, two, three,
   * four, five. This one holds line_one_button_one.
   */
  private View view2131231356;

  private View view2131231358;

  private View view2131231357;

  private View view2131231355;

  private View view2131231354;

  /**
   * Row two starts here with line_two_button_one, and the same five-field pattern repeats for each
   * of the ten rows.
   */
  private View view2131231403;

  private View view2131231405;

  private View view2131231404;

  private View view2131231402;

  private View view2131231401;

  /**
   * Row three, from line_three_button_one to line_three_button_five.
   */
  private View view2131231390;

  private View view2131231392;

  private View view2131231391;

  private View view2131231389;

  private View view2131231388;

  /**
   * Row four, in the same button order.
   */
  private View view2131231336;

  private View view2131231338;

  private View view2131231337;

  private View view2131231335;

  private View view2131231334;

  /**
   * Row five.
   */
  private View view2131231329;

  private View view2131231331;

  private View view2131231330;

  private View view2131231328;

  private View view2131231327;

  /**
   * Row six.
   */
  private View view2131231370;

  private View view2131231372;

  private View view2131231371;

  private View view2131231369;

  private View view2131231368;

  /**
   * Row seven.
   */
  private View view2131231363;

  private View view2131231365;

  private View view2131231364;

  private View view2131231362;

  private View view2131231361;

  /**
   * Row eight.
   */
  private View view2131231310;

  private View view2131231312;

  private View view2131231311;

  private View view2131231309;

  private View view2131231308;

  /**
   * Row nine.
   */
  private View view2131231349;

  private View view2131231351;

  private View view2131231350;

  private View view2131231348;

  private View view2131231347;

  /**
   * Row ten is the last row; the final field below holds line_ten_button_five.
   */
  private View view2131231377;

  private View view2131231379;

  private View view2131231378;

  private View view2131231376;

  private View view2131231375;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window. The activity
   * must already have set its content view, or the first required lookup throws.
   */
  public WrongQuestionToFlashNumberActivity_ViewBinding(WrongQuestionToFlashNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups and listener setup against source. target is final because each anonymous
   * listener captures this parameter directly and never reads the field.
   */
  public WrongQuestionToFlashNumberActivity_ViewBinding(final WrongQuestionToFlashNumberActivity target,
      View source) {
    // Stored before any lookup so that unbind later has the reference it checks and clears. If a
    // lookup throws, the constructor never finishes and no Unbinder is handed back.
    this.target = target;

    // One local is reused for every lookup; the matching field keeps the lasting reference that
    // unbind needs.
    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source, and
    // uses the description text to name the binding that needed it. Views are looked up in this
    // fixed order, so a missing return_icon is reported before any later view.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's re-enable,
    // posted to the main thread, is still pending. That guard is shared by every view using it, so
    // two quick taps on different buttons produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view goes to the same onViewClicked, so any difference between buttons has
        // to come from the clicked argument, since the handler receives nothing else.
        target.onViewClicked(clicked);
      }
    });
    // winding_up is found and wired the same way, sending its clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.winding_up, "method 'onViewClicked'");
    view2131232067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // affirm follows the same lookup-and-forward steps as the two views above.
    view = Utils.findRequiredView(source, R.id.affirm, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here the constructor binds the grid row by row, button one through five in each row, 50
    // views in all, each with an identical forwarding listener.
    view = Utils.findRequiredView(source, R.id.line_one_button_one, "method 'onViewClicked'");
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_one_button_two, "method 'onViewClicked'");
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_one_button_three, "method 'onViewClicked'");
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_one_button_four, "method 'onViewClicked'");
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_one_button_five, "method 'onViewClicked'");
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row two; the block shape is the same as row one, and only the id and the field that stores
    // the view change.
    view = Utils.findRequiredView(source, R.id.line_two_button_one, "method 'onViewClicked'");
    view2131231403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_two_button_two, "method 'onViewClicked'");
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_two_button_three, "method 'onViewClicked'");
    view2131231404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_two_button_four, "method 'onViewClicked'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_two_button_five, "method 'onViewClicked'");
    view2131231401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row three. If the layout lacks any button, the required lookup throws at that button and no
    // later row gets a listener.
    view = Utils.findRequiredView(source, R.id.line_three_button_one, "method 'onViewClicked'");
    view2131231390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_three_button_two, "method 'onViewClicked'");
    view2131231392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_three_button_three, "method 'onViewClicked'");
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_three_button_four, "method 'onViewClicked'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_three_button_five, "method 'onViewClicked'");
    view2131231388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row four, bound in the same one-to-five order.
    view = Utils.findRequiredView(source, R.id.line_four_button_one, "method 'onViewClicked'");
    view2131231336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_four_button_two, "method 'onViewClicked'");
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_four_button_three, "method 'onViewClicked'");
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_four_button_four, "method 'onViewClicked'");
    view2131231335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_four_button_five, "method 'onViewClicked'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row five.
    view = Utils.findRequiredView(source, R.id.line_five_button_one, "method 'onViewClicked'");
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_five_button_two, "method 'onViewClicked'");
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_five_button_three, "method 'onViewClicked'");
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_five_button_four, "method 'onViewClicked'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_five_button_five, "method 'onViewClicked'");
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row six.
    view = Utils.findRequiredView(source, R.id.line_six_button_one, "method 'onViewClicked'");
    view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_six_button_two, "method 'onViewClicked'");
    view2131231372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_six_button_three, "method 'onViewClicked'");
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_six_button_four, "method 'onViewClicked'");
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_six_button_five, "method 'onViewClicked'");
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row seven.
    view = Utils.findRequiredView(source, R.id.line_seven_button_one, "method 'onViewClicked'");
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_seven_button_two, "method 'onViewClicked'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_seven_button_three, "method 'onViewClicked'");
    view2131231364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_seven_button_four, "method 'onViewClicked'");
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_seven_button_five, "method 'onViewClicked'");
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row eight.
    view = Utils.findRequiredView(source, R.id.line_eight_button_one, "method 'onViewClicked'");
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_eight_button_two, "method 'onViewClicked'");
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_eight_button_three, "method 'onViewClicked'");
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_eight_button_four, "method 'onViewClicked'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_eight_button_five, "method 'onViewClicked'");
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row nine.
    view = Utils.findRequiredView(source, R.id.line_nine_button_one, "method 'onViewClicked'");
    view2131231349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_nine_button_two, "method 'onViewClicked'");
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_nine_button_three, "method 'onViewClicked'");
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_nine_button_four, "method 'onViewClicked'");
    view2131231348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_nine_button_five, "method 'onViewClicked'");
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Row ten, the last row. After its fifth button the constructor returns with all 53 views
    // holding listeners.
    view = Utils.findRequiredView(source, R.id.line_ten_button_one, "method 'onViewClicked'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_ten_button_two, "method 'onViewClicked'");
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_ten_button_three, "method 'onViewClicked'");
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_ten_button_four, "method 'onViewClicked'");
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup of the constructor; the field it fills is also the last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.line_ten_button_five, "method 'onViewClicked'");
    view2131231375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Detaches every listener and drops every reference this binding holds. It may run only once for
   * a given binding.
   */
  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws here. Without this check it
    // would reach view fields that are already null and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself no longer references the activity; the listeners still
    // capture it until the steps below remove them.
    target = null;

    // Removing the listener matters more than nulling the field. The view keeps its listener, and
    // that listener holds the activity, so skipping this step would keep sending clicks to the
    // activity after unbind.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    // winding_up, then affirm, are released with the same two steps: listener first, then field.
    view2131232067.setOnClickListener(null);
    view2131232067 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    // Grid buttons are cleared row by row in the same order the constructor bound them, and each
    // pair removes the listener before dropping the field.
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    // Row two's five buttons.
    view2131231403.setOnClickListener(null);
    view2131231403 = null;
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
    // Row three.
    view2131231390.setOnClickListener(null);
    view2131231390 = null;
    view2131231392.setOnClickListener(null);
    view2131231392 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    // Row four.
    view2131231336.setOnClickListener(null);
    view2131231336 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    // Row five.
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    // Row six.
    view2131231370.setOnClickListener(null);
    view2131231370 = null;
    view2131231372.setOnClickListener(null);
    view2131231372 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    // Row seven.
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231364.setOnClickListener(null);
    view2131231364 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    // Row eight.
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    // Row nine.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131231348.setOnClickListener(null);
    view2131231348 = null;
    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    // Row ten, the last group.
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    // Final pair. After it no field of this binding refers to a view or to the activity.
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
  }
}

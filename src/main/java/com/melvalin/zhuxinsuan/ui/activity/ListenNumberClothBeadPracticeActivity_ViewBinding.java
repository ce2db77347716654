/*
 * Wires fifty-three clickable views of a ListenNumberClothBeadPracticeActivity screen to that
 * activity's single onViewClicked handler, and later detaches them. The constructor looks up each
 * view under a root view, keeps it in its own field and attaches a debouncing click listener that
 * forwards the clicked view to the activity. Besides return_icon, winding_up and affirm, the views
 * form ten lines of five buttons each. unbind reverses this: it checks that the bindings are still
 * held, drops the activity reference, then removes every listener and view reference. The
 * constructor must finish before unbind runs, and unbind succeeds only once.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Implements Unbinder so a caller holding only that interface can release every binding through
 * unbind. The instance keeps the listener registrations, and the views they sit on, reachable from
 * construction until that call.
 */
public class ListenNumberClothBeadPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind. A null value here means the bindings were
   * already released, and unbind tests for that before touching anything else.
   */
  private ListenNumberClothBeadPracticeActivity target;

  /**
   * Each view field holds one bound view from construction until unbind, so that unbind can remove
   * the listener the constructor attached to it. None of these fields is read anywhere else in
   * this class.
   */
  private View view2131231655;

  private View view2131232067;

  private View view2131230783;

  /**
   * The fields from here down hold the ten lines of five buttons. Their numeric suffixes do not
   * rise in button order, so match a field to its button by the assignment in the constructor, not
   * by its name.
   */
  private View view2131231356;

  private View view2131231358;

  private View view2131231357;

  private View view2131231355;

  private View view2131231354;

  private View view2131231403;

  private View view2131231405;

  private View view2131231404;

  private View view2131231402;

  private View view2131231401;

  private View view2131231390;

  private View view2131231392;

  private View view2131231391;

  private View view2131231389;

  private View view2131231388;

  private View view2131231336;

  private View view2131231338;

  private View view2131231337;

  private View view2131231335;

  private View view2131231334;

  private View view2131231329;

  private View view2131231331;

  private View view2131231330;

  private View view2131231328;

  private View view2131231327;

  private View view2131231370;

  private View view2131231372;

  private View view2131231371;

  private View view2131231369;

  private View view2131231368;

  private View view2131231363;

  private View view2131231365;

  private View view2131231364;

  private View view2131231362;

  private View view2131231361;

  private View view2131231310;

  private View view2131231312;

  private View view2131231311;

  private View view2131231309;

  private View view2131231308;

  private View view2131231349;

  private View view2131231351;

  private View view2131231350;

  private View view2131231348;

  private View view2131231347;

  private View view2131231377;

  private View view2131231379;

  private View view2131231378;

  private View view2131231376;

  private View view2131231375;

  /**
   * Binds using the activity window's decor view as the search root.
   */
  public ListenNumberClothBeadPracticeActivity_ViewBinding(
      ListenNumberClothBeadPracticeActivity target) {
    // This form only works after the activity's content view has been set. Before that, the first
    // lookup finds no view under the decor view and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view instead of the decor view. Every id looked up below must
   * exist somewhere under source.
   */
  public ListenNumberClothBeadPracticeActivity_ViewBinding(
      final ListenNumberClothBeadPracticeActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each following field assignment keeps its view
    // reachable so unbind can reach it.
    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source, quoting
    // the description string in its message. So a layout missing any of the fifty-three ids fails
    // during binding rather than later, on a click.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view2131231655 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has been posted to
    // and run on the main thread. That gate is shared by all its instances, so two quick taps,
    // even on different buttons below, reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the target parameter captured by this listener, not the field. Clearing the field
        // in unbind therefore does not stop callbacks; only removing the listener does.
        target.onViewClicked(clicked);
      }
    });
    // winding_up and affirm go to the same handler as the return icon. onViewClicked receives the
    // clicked view and must tell the buttons apart itself, for example by the view's id.
    view = Utils.findRequiredView(source, R.id.winding_up, "method 'onViewClicked'");
    view2131232067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The grid begins here. It runs from line_one to line_ten, each line with button_one to
    // button_five, so the constructor binds 3 + 10 × 5 = 53 views in all.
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
    // Adding or removing a button means changing three places together: its field, its block here,
    // and its pair of statements in unbind. If a field is declared but never assigned here, unbind
    // throws a NullPointerException when it reaches that field.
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
    // The binding order has no effect on click handling, since each view gets its own listener. It
    // only decides which missing id is reported first when the layout lacks several.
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
    // Each block creates a new anonymous listener. Those listener objects, each holding the
    // activity, stay attached to their views until unbind replaces them with null.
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
    // Clicking line_seven_button_one runs only the listener built in this block. That listener
    // passes the line_seven_button_one view itself to onViewClicked.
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
    // line_ten is the last line bound. Once its fifth button is handled, the constructor returns
    // with every view field non-null, which unbind relies on.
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
   * Releases everything the constructor set up. It fails instead of doing nothing when the
   * bindings are already gone.
   */
  @Override
  public void unbind() {
    // A second call throws because the first call set target to null. A caller must call unbind at
    // most once on each binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference here means this object no longer keeps the activity
    // reachable, even if the object itself is still held somewhere.
    target = null;

    // Each view first loses its listener, which holds the activity, and only then is its field
    // cleared. Removing the listener matters more, because the view may outlive this object and
    // would otherwise keep calling into the activity.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131232067.setOnClickListener(null);
    view2131232067 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    // The grid buttons are released in the same order the constructor bound them, from line_one
    // through line_ten.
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
    // Dropping a pair here for a view still bound in the constructor would leave that view's
    // listener, and through it the activity, attached after unbind returns.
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
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    // After this last pair every field is null. Any later call to unbind stops at the target
    // check, before touching any view field.
    view2131231375.setOnClickListener(null);
    view2131231375 = null;
  }
}

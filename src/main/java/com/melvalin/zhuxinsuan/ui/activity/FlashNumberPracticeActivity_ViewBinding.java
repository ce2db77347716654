/*
 * Wires 53 clickable views of a FlashNumberPracticeActivity screen to that activity's single
 * onViewClicked handler, and later detaches them again. The constructor looks up each view by its
 * R.id in a source view tree, keeps the reference in a field of its own, and installs a debouncing
 * listener that passes the clicked view to target.onViewClicked. The views are a return_icon, a
 * winding_up view, an affirm view and a grid of ten lines with five buttons each, bound line by
 * line. Every field stays set until unbind is called once, which drops the target and removes
 * every listener the constructor installed.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

/**
 * Holds the activity plus one field per bound view, so that unbind can reach exactly the views the
 * constructor touched; an instance is meant to be bound once and unbound once, and a new binding
 * needs a new instance.
 */
public class FlashNumberPracticeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from the end of construction until unbind, and
     * unbind reads a null here as proof that it already ran.
     */
    private FlashNumberPracticeActivity target;

    /**
     * Holds the return_icon view; each view field is set once in the constructor and cleared in
     * unbind, and serves only to let unbind remove the listener again.
     */
    private View view2131231655;
    /**
     * Holds the winding_up view, kept for unbind.
     */
    private View view2131232067;
    /**
     * Holds the affirm view, kept for unbind.
     */
    private View view2131230783;
    /**
     * From here on the fields hold the fifty grid buttons, five per line, for lines one through
     * ten; the numbers in the field names do not rise steadily with the line or button, so find a
     * field's button by its assignment in the constructor rather than by its name.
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
     * Binds an activity directly: it searches from the window's decor view, so the activity's
     * content view must already be set, or the first required lookup below throws.
     */
    public FlashNumberPracticeActivity_ViewBinding(FlashNumberPracticeActivity target) {
        // The decor view is the top of the window's view hierarchy, so every view inflated into
        // the activity's content is reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit source view; target is final because each anonymous listener below
     * captures this parameter, not the field, so the listeners keep calling the activity even
     * after unbind nulls the field, until unbind also removes them from their views.
     */
    public FlashNumberPracticeActivity_ViewBinding(final FlashNumberPracticeActivity target, View source) {
        // Stored before any lookup; if a lookup below throws, the constructor never completes, no
        // binding object comes back, and listeners already set on earlier views stay on those
        // views.
        this.target = target;

        // A single scratch variable serves every lookup; each result is copied into its own field
        // at once, because the next lookup overwrites it.
        View view;
        // findRequiredView searches the source tree for the id and throws IllegalStateException
        // when the view is absent; the last argument is only text for that error message, naming
        // what needed the view.
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        // Saved so unbind can later clear the listener on this exact view.
        view2131231655 = view;
        // DebouncingOnClickListener ignores further clicks after one is handled until a reset it
        // posts to the main thread runs, and that flag is shared by all such listeners, so a quick
        // double tap, or taps on two of these views in the same frame, reach onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // doClick is the one method to supply; the library's own onClick does the debouncing
            // check and calls it only for clicks it lets through.
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so onViewClicked must tell the 53 views apart,
                // for example by v.getId(); this same call is installed for every view in this
                // constructor.
                target.onViewClicked(v);
            }
        });
        // Same lookup, store and listener steps as for return_icon; if winding_up is missing, the
        // whole binding fails here even though return_icon already has its listener.
        view = Utils.findRequiredView(source, R.id.winding_up, "method 'onViewClicked'");
        view2131232067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // affirm is the last of the three single views; everything after it belongs to the
        // ten-by-five button grid.
        view = Utils.findRequiredView(source, R.id.affirm, "method 'onViewClicked'");
        view2131230783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line one, button one; the grid is bound line by line and, within a line, button one
        // through five, so a layout missing any of these fifty ids fails at that point, with the
        // exception naming the missing view.
        view = Utils.findRequiredView(source, R.id.line_one_button_one, "method 'onViewClicked'");
        view2131231356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_two, "method 'onViewClicked'");
        view2131231358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_three, "method 'onViewClicked'");
        view2131231357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_four, "method 'onViewClicked'");
        view2131231355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_five, "method 'onViewClicked'");
        view2131231354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line two starts here; each line repeats the five lookups, field stores and forwarding
        // listeners of line one, differing only in the ids and the fields that receive them.
        view = Utils.findRequiredView(source, R.id.line_two_button_one, "method 'onViewClicked'");
        view2131231403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_two, "method 'onViewClicked'");
        view2131231405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_three, "method 'onViewClicked'");
        view2131231404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_four, "method 'onViewClicked'");
        view2131231402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_five, "method 'onViewClicked'");
        view2131231401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line three. Adding or removing a grid button means changing three places together: its
        // field declaration, its lookup block here, and its pair of statements in unbind.
        view = Utils.findRequiredView(source, R.id.line_three_button_one, "method 'onViewClicked'");
        view2131231390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_two, "method 'onViewClicked'");
        view2131231392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_three, "method 'onViewClicked'");
        view2131231391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_four, "method 'onViewClicked'");
        view2131231389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_five, "method 'onViewClicked'");
        view2131231388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line four; its button one is kept in view2131231336 and its button five in
        // view2131231334, and unbind clears them in that same order.
        view = Utils.findRequiredView(source, R.id.line_four_button_one, "method 'onViewClicked'");
        view2131231336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_two, "method 'onViewClicked'");
        view2131231338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_three, "method 'onViewClicked'");
        view2131231337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_four, "method 'onViewClicked'");
        view2131231335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_five, "method 'onViewClicked'");
        view2131231334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line five, bound the same way; none of these buttons gets a handler of its own, all of
        // them forward to the one onViewClicked.
        view = Utils.findRequiredView(source, R.id.line_five_button_one, "method 'onViewClicked'");
        view2131231329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_two, "method 'onViewClicked'");
        view2131231331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_three, "method 'onViewClicked'");
        view2131231330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_four, "method 'onViewClicked'");
        view2131231328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_five, "method 'onViewClicked'");
        view2131231327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line six. A tap on line_six_button_three, for example, goes through the debounce check,
        // then doClick, then target.onViewClicked with the view held in view2131231371.
        view = Utils.findRequiredView(source, R.id.line_six_button_one, "method 'onViewClicked'");
        view2131231370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_two, "method 'onViewClicked'");
        view2131231372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_three, "method 'onViewClicked'");
        view2131231371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_four, "method 'onViewClicked'");
        view2131231369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_five, "method 'onViewClicked'");
        view2131231368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line seven, with the same five-button pattern.
        view = Utils.findRequiredView(source, R.id.line_seven_button_one, "method 'onViewClicked'");
        view2131231363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_two, "method 'onViewClicked'");
        view2131231365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_three, "method 'onViewClicked'");
        view2131231364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_four, "method 'onViewClicked'");
        view2131231362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_five, "method 'onViewClicked'");
        view2131231361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line eight; as in every line, a lookup failure here leaves all earlier views with
        // listeners that point at the activity, while no binding object exists to remove them.
        view = Utils.findRequiredView(source, R.id.line_eight_button_one, "method 'onViewClicked'");
        view2131231310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_two, "method 'onViewClicked'");
        view2131231312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_three, "method 'onViewClicked'");
        view2131231311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_four, "method 'onViewClicked'");
        view2131231309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_five, "method 'onViewClicked'");
        view2131231308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line nine.
        view = Utils.findRequiredView(source, R.id.line_nine_button_one, "method 'onViewClicked'");
        view2131231349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_two, "method 'onViewClicked'");
        view2131231351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_three, "method 'onViewClicked'");
        view2131231350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_four, "method 'onViewClicked'");
        view2131231348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_five, "method 'onViewClicked'");
        view2131231347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Line ten, the last line of the grid.
        view = Utils.findRequiredView(source, R.id.line_ten_button_one, "method 'onViewClicked'");
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_two, "method 'onViewClicked'");
        view2131231379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_three, "method 'onViewClicked'");
        view2131231378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_four, "method 'onViewClicked'");
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The final lookup; once it succeeds the constructor returns with the target and all 53
        // view fields non-null, which is the state unbind requires.
        view = Utils.findRequiredView(source, R.id.line_ten_button_five, "method 'onViewClicked'");
        view2131231375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the binding: a second call throws IllegalStateException, otherwise it forgets the
     * activity and, for each of the 53 views in constructor order, removes the click listener and
     * then drops the field.
     */
    @Override
    public void unbind() {
        // The guard works because construction leaves target non-null; a second call throws here
        // before it touches any view.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so the binding counts as cleared from this point on, and any later call to
        // unbind hits the guard above.
        this.target = null;

        // Removing the listener matters because it captured the activity; while this view held the
        // listener, the activity stayed reachable through the view even with target nulled.
        this.view2131231655.setOnClickListener(null);
        // Dropping the field lets the view be collected once nothing else holds it; after unbind
        // every field of this object is null.
        this.view2131231655 = null;
        // The same two steps follow for each remaining view; each field is dereferenced without a
        // check, which relies on the completed constructor having set all 53.
        this.view2131232067.setOnClickListener(null);
        this.view2131232067 = null;
        // Last of the three single views; the grid buttons follow, line one first.
        this.view2131230783.setOnClickListener(null);
        this.view2131230783 = null;
        // A grid field left out of these pairs would keep its listener, and through it the
        // activity, alive as long as the view lives.
        this.view2131231356.setOnClickListener(null);
        this.view2131231356 = null;
        this.view2131231358.setOnClickListener(null);
        this.view2131231358 = null;
        this.view2131231357.setOnClickListener(null);
        this.view2131231357 = null;
        this.view2131231355.setOnClickListener(null);
        this.view2131231355 = null;
        this.view2131231354.setOnClickListener(null);
        this.view2131231354 = null;
        this.view2131231403.setOnClickListener(null);
        this.view2131231403 = null;
        this.view2131231405.setOnClickListener(null);
        this.view2131231405 = null;
        this.view2131231404.setOnClickListener(null);
        this.view2131231404 = null;
        this.view2131231402.setOnClickListener(null);
        this.view2131231402 = null;
        this.view2131231401.setOnClickListener(null);
        this.view2131231401 = null;
        this.view2131231390.setOnClickListener(null);
        this.view2131231390 = null;
        this.view2131231392.setOnClickListener(null);
        this.view2131231392 = null;
        this.view2131231391.setOnClickListener(null);
        this.view2131231391 = null;
        this.view2131231389.setOnClickListener(null);
        this.view2131231389 = null;
        this.view2131231388.setOnClickListener(null);
        this.view2131231388 = null;
        // Line four's buttons, in the same order the constructor bound them.
        this.view2131231336.setOnClickListener(null);
        this.view2131231336 = null;
        this.view2131231338.setOnClickListener(null);
        this.view2131231338 = null;
        this.view2131231337.setOnClickListener(null);
        this.view2131231337 = null;
        this.view2131231335.setOnClickListener(null);
        this.view2131231335 = null;
        this.view2131231334.setOnClickListener(null);
        this.view2131231334 = null;
        this.view2131231329.setOnClickListener(null);
        this.view2131231329 = null;
        this.view2131231331.setOnClickListener(null);
        this.view2131231331 = null;
        this.view2131231330.setOnClickListener(null);
        this.view2131231330 = null;
        this.view2131231328.setOnClickListener(null);
        this.view2131231328 = null;
        this.view2131231327.setOnClickListener(null);
        this.view2131231327 = null;
        this.view2131231370.setOnClickListener(null);
        this.view2131231370 = null;
        this.view2131231372.setOnClickListener(null);
        this.view2131231372 = null;
        this.view2131231371.setOnClickListener(null);
        this.view2131231371 = null;
        this.view2131231369.setOnClickListener(null);
        this.view2131231369 = null;
        this.view2131231368.setOnClickListener(null);
        this.view2131231368 = null;
        this.view2131231363.setOnClickListener(null);
        this.view2131231363 = null;
        this.view2131231365.setOnClickListener(null);
        this.view2131231365 = null;
        this.view2131231364.setOnClickListener(null);
        this.view2131231364 = null;
        this.view2131231362.setOnClickListener(null);
        this.view2131231362 = null;
        this.view2131231361.setOnClickListener(null);
        this.view2131231361 = null;
        // Line eight's buttons.
        this.view2131231310.setOnClickListener(null);
        this.view2131231310 = null;
        this.view2131231312.setOnClickListener(null);
        this.view2131231312 = null;
        this.view2131231311.setOnClickListener(null);
        this.view2131231311 = null;
        this.view2131231309.setOnClickListener(null);
        this.view2131231309 = null;
        this.view2131231308.setOnClickListener(null);
        this.view2131231308 = null;
        this.view2131231349.setOnClickListener(null);
        this.view2131231349 = null;
        this.view2131231351.setOnClickListener(null);
        this.view2131231351 = null;
        this.view2131231350.setOnClickListener(null);
        this.view2131231350 = null;
        this.view2131231348.setOnClickListener(null);
        this.view2131231348 = null;
        this.view2131231347.setOnClickListener(null);
        this.view2131231347 = null;
        // Line ten's buttons, the final five pairs.
        this.view2131231377.setOnClickListener(null);
        this.view2131231377 = null;
        this.view2131231379.setOnClickListener(null);
        this.view2131231379 = null;
        this.view2131231378.setOnClickListener(null);
        this.view2131231378 = null;
        this.view2131231376.setOnClickListener(null);
        this.view2131231376 = null;
        // The last of the 53 pairs; after it this object holds nothing and cannot bind again.
        this.view2131231375.setOnClickListener(null);
        this.view2131231375 = null;
    }
}

/*
 * Connects fifty-three clickable views of a WrongQuestionToClothBeadActivity screen to that
 * activity's single onViewClicked handler, and later disconnects them. The constructor looks up
 * each view by id under a root view and keeps it in its own field. It then installs a debouncing
 * listener that forwards the clicked view to the activity. Three standalone controls are bound
 * first, then ten rows of five buttons each, row by row. Calls must follow one order: construct
 * once after the activity's layout is in place, let clicks flow, then call unbind exactly once,
 * after which the object holds no activity or view references.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongQuestionToClothBeadActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives every click. It is non-null from construction until unbind, and
     * unbind treats a null value here as proof that bindings were already cleared.
     */
    private WrongQuestionToClothBeadActivity target;

    /**
     * One field per bound view, kept only so unbind can reach each view again to remove its
     * listener. Each is assigned in the constructor and reset to null in unbind. The fields are
     * declared in the same sequence as the bindings: the three standalone controls first, then
     * rows one to ten, each row in button order one, two, three, four, five.
     */
    private View view2131231655;
    private View view2131232067;
    private View view2131230783;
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
     * Uses the activity window's decor view as the search root, so it must run after the
     * activity's content view has been set. Before that, the very first lookup, for return_icon,
     * finds nothing and the constructor throws.
     */
    public WrongQuestionToClothBeadActivity_ViewBinding(WrongQuestionToClothBeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view that holds the layout, for example an inflated view instead of
     * the window. Lookups run strictly in the order written. If any id is absent, findRequiredView
     * throws IllegalStateException naming that id and the description text. The bindings made
     * before it keep their listeners, and because the constructor never completes, no Unbinder
     * exists to undo them.
     */
    public WrongQuestionToClothBeadActivity_ViewBinding(final WrongQuestionToClothBeadActivity target, View source) {
        // Stored only as the unbind-once marker and for release; the listeners below capture the
        // final constructor parameter, not this field.
        this.target = target;

        // A single scratch variable is reused for every lookup. Its value is copied into the
        // matching field before the listener is attached, which is what lets unbind find the same
        // view later.
        View view;
        view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
        view2131231655 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, using one enabled flag shared by all such listeners in the process and
        // re-enabled by a post to the main thread. So two quick taps, even on different buttons
        // here, deliver only the first. The anonymous class captures the activity parameter, which
        // is why unbind must detach the listener itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every binding forwards to this same handler with the tapped view, so
                // onViewClicked has to tell the fifty-three sources apart on its own, for example
                // by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        // winding_up and affirm follow the same pattern as return_icon; all three must exist under
        // the root or construction stops at the first missing one.
        view = Utils.findRequiredView(source, R.id.winding_up, "method 'onViewClicked'");
        view2131232067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.affirm, "method 'onViewClicked'");
        view2131230783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row one of the five-button grid. Buttons are bound in order one to five, and every later
        // row repeats this shape. A tap on line_one_button_three reaches onViewClicked with that
        // button as the argument, exactly as a tap on affirm does.
        view = Utils.findRequiredView(source, R.id.line_one_button_one, "method 'onViewClicked'");
        view2131231356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_two, "method 'onViewClicked'");
        view2131231358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_three, "method 'onViewClicked'");
        view2131231357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_four, "method 'onViewClicked'");
        view2131231355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_one_button_five, "method 'onViewClicked'");
        view2131231354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row two. Because rows are bound one after another, a layout missing line_two_button_one
        // throws here, after row one and the three standalone controls have already received
        // listeners.
        view = Utils.findRequiredView(source, R.id.line_two_button_one, "method 'onViewClicked'");
        view2131231403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_two, "method 'onViewClicked'");
        view2131231405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_three, "method 'onViewClicked'");
        view2131231404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_four, "method 'onViewClicked'");
        view2131231402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_two_button_five, "method 'onViewClicked'");
        view2131231401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row three. The shared debounce flag covers all rows, so a tap on line_three_button_five
        // that lands before the re-enable posted by an earlier tap in row one has run is ignored.
        view = Utils.findRequiredView(source, R.id.line_three_button_one, "method 'onViewClicked'");
        view2131231390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_two, "method 'onViewClicked'");
        view2131231392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_three, "method 'onViewClicked'");
        view2131231391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_four, "method 'onViewClicked'");
        view2131231389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_three_button_five, "method 'onViewClicked'");
        view2131231388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row four, wired identically. Adding or removing a button in the layout means changing
        // both its binding here and its pair of lines in unbind. If the binding is removed but the
        // unbind lines stay, unbind calls setOnClickListener on a null field.
        view = Utils.findRequiredView(source, R.id.line_four_button_one, "method 'onViewClicked'");
        view2131231336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_two, "method 'onViewClicked'");
        view2131231338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_three, "method 'onViewClicked'");
        view2131231337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_four, "method 'onViewClicked'");
        view2131231335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_four_button_five, "method 'onViewClicked'");
        view2131231334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row five. Like every row, its five buttons share one handler, so any per-button
        // behaviour lives entirely in onViewClicked and nothing here distinguishes them.
        view = Utils.findRequiredView(source, R.id.line_five_button_one, "method 'onViewClicked'");
        view2131231329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_two, "method 'onViewClicked'");
        view2131231331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_three, "method 'onViewClicked'");
        view2131231330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_four, "method 'onViewClicked'");
        view2131231328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_five_button_five, "method 'onViewClicked'");
        view2131231327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row six. The field that receives each view matches its id, and field order within the
        // row follows button order, which the unbind block mirrors.
        view = Utils.findRequiredView(source, R.id.line_six_button_one, "method 'onViewClicked'");
        view2131231370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_two, "method 'onViewClicked'");
        view2131231372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_three, "method 'onViewClicked'");
        view2131231371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_four, "method 'onViewClicked'");
        view2131231369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_six_button_five, "method 'onViewClicked'");
        view2131231368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row seven, the same five-step sequence. A failure at any of these lookups leaves rows
        // one to six bound with no way to release them through this object.
        view = Utils.findRequiredView(source, R.id.line_seven_button_one, "method 'onViewClicked'");
        view2131231363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_two, "method 'onViewClicked'");
        view2131231365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_three, "method 'onViewClicked'");
        view2131231364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_four, "method 'onViewClicked'");
        view2131231362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_seven_button_five, "method 'onViewClicked'");
        view2131231361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row eight. Each listener is a separate anonymous instance, so a later change that
        // unbinds one button alone leaves the other buttons' listeners untouched.
        view = Utils.findRequiredView(source, R.id.line_eight_button_one, "method 'onViewClicked'");
        view2131231310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_two, "method 'onViewClicked'");
        view2131231312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_three, "method 'onViewClicked'");
        view2131231311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_four, "method 'onViewClicked'");
        view2131231309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_eight_button_five, "method 'onViewClicked'");
        view2131231308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row nine, bound in the same one-to-five order as the rows before it.
        view = Utils.findRequiredView(source, R.id.line_nine_button_one, "method 'onViewClicked'");
        view2131231349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_two, "method 'onViewClicked'");
        view2131231351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_three, "method 'onViewClicked'");
        view2131231350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_four, "method 'onViewClicked'");
        view2131231348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_nine_button_five, "method 'onViewClicked'");
        view2131231347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Row ten, the last. Once line_ten_button_five is bound, the constructor returns with all
        // fifty-three listeners installed: three standalone controls plus ten rows of five
        // buttons.
        view = Utils.findRequiredView(source, R.id.line_ten_button_one, "method 'onViewClicked'");
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_two, "method 'onViewClicked'");
        view2131231379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_three, "method 'onViewClicked'");
        view2131231378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_four, "method 'onViewClicked'");
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_ten_button_five, "method 'onViewClicked'");
        view2131231375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Releases everything the constructor attached. Checking target first makes a second call
     * throw IllegalStateException, rather than failing with a NullPointerException on an
     * already-null view field.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the listeners are removed so the guard above trips on any later
        // call, even though the listeners themselves never read this field.
        target = null;

        // Removing the listener drops the anonymous object and, with it, the captured activity. A
        // view that outlives the activity can then neither keep it reachable nor deliver clicks to
        // it. Nulling the field afterwards stops this object from referencing the view.
        view2131231655.setOnClickListener(null);
        view2131231655 = null;
        view2131232067.setOnClickListener(null);
        view2131232067 = null;
        view2131230783.setOnClickListener(null);
        view2131230783 = null;
        // The grid is released in the same order it was bound, from row one through row ten, five
        // buttons per row.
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
        // Row four's release. Each pair clears its listener before nulling its field, because the
        // field is the only handle this object has on that view.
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
        // Row eight onward follows the same pattern. No field is read again after being nulled, so
        // the order among these pairs does not affect the result.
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
        // This is the last view released. The object now holds no references and cannot be reused:
        // unbind cannot run again, and nothing here re-binds.
        view2131231375.setOnClickListener(null);
        view2131231375 = null;
    }
}

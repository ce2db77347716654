/*
 * Connects the return icon, left and right buttons and a numeric keypad in the activity's layout
 * to its onViewClicked method using ButterKnife. Construction finds each of the fifteen views by
 * id, stores it and attaches a debouncing click listener that passes the clicked view on. unbind
 * reverses this once: it clears the activity, removes every listener and nulls every stored view;
 * calling it again throws.
 */
package com.melvalin.zhuxinsuan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class WrongQuestionToWatchDoubleActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; the null check there uses it to detect a repeated call.
   */
  private WrongQuestionToWatchDoubleActivity target;

  /**
   * Views are stored solely so unbind can detach their listeners later; the click path does not
   * read these fields.
   */
  private View returnIcon;

  private View leftButton;

  private View rightButton;

  private View one;

  private View two;

  private View three;

  private View four;

  private View five;

  private View six;

  private View seven;

  private View eight;

  private View nine;

  private View point;

  private View zero;

  private View delete;

  /**
   * Uses the window's decor view as the search root, which needs the layout already inflated into
   * the activity, or the first lookup throws.
   */
  public WrongQuestionToWatchDoubleActivity_ViewBinding(WrongQuestionToWatchDoubleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id aborts construction at that view, so an incomplete layout fails here rather
   * than on a later click.
   */
  public WrongQuestionToWatchDoubleActivity_ViewBinding(
      final WrongQuestionToWatchDoubleActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message that findRequiredView raises
    // for an absent id.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    returnIcon = view;
    // The anonymous listener captures the final parameter target, so it keeps calling the activity
    // even after the field is cleared, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Left and right buttons go to the same handler as every other view, so onViewClicked must
    // branch on the view's id to tell them apart.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onViewClicked'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The debounce drops a click that comes before the previous click has been handled, which
    // keeps a quick double tap from running onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.right_button, "method 'onViewClicked'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Keypad keys from one through nine, then point, zero and delete, are bound the same way, each
    // to the shared handler.
    view = Utils.findRequiredView(source, R.id.one, "method 'onViewClicked'");
    one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onViewClicked'");
    two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onViewClicked'");
    three = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onViewClicked'");
    four = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onViewClicked'");
    five = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onViewClicked'");
    six = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onViewClicked'");
    seven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onViewClicked'");
    eight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onViewClicked'");
    nine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.point, "method 'onViewClicked'");
    point = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onViewClicked'");
    zero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // After this final lookup succeeds, every view field holds a view, so unbind can dereference
    // each one without a null check.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call; target is set to null before any listener is
   * touched.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing listeners releases the activity held by each captured parameter; nulling the fields
    // alone would not.
    returnIcon.setOnClickListener(null);
    returnIcon = null;
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
    one.setOnClickListener(null);
    one = null;
    two.setOnClickListener(null);
    two = null;
    three.setOnClickListener(null);
    three = null;
    four.setOnClickListener(null);
    four = null;
    five.setOnClickListener(null);
    five = null;
    six.setOnClickListener(null);
    six = null;
    seven.setOnClickListener(null);
    seven = null;
    eight.setOnClickListener(null);
    eight = null;
    nine.setOnClickListener(null);
    nine = null;
    point.setOnClickListener(null);
    point = null;
    zero.setOnClickListener(null);
    zero = null;
    // delete is cleared last, the same order the constructor bound it in.
    delete.setOnClickListener(null);
    delete = null;
  }
}

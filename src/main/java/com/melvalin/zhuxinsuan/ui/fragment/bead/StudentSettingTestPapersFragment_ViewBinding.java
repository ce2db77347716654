/*
 * Binds the views of a StudentSettingTestPapersFragment layout to that fragment's fields and sends
 * clicks on ten of them to its single onViewClicked method. The constructor finds each view in the
 * source view, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps a reference in a private field and attaches a DebouncingOnClickListener. unbind is
 * meant to run once after construction: it clears the target's view fields and detaches every
 * listener, and a second call throws.
 */
package com.melvalin.zhuxinsuan.ui.fragment.bead;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.zhuxinsuan.R;

public class StudentSettingTestPapersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  private StudentSettingTestPapersFragment target;

  /**
   * This and the nine view fields below each keep one clickable view, so that unbind can still
   * reach it to remove its listener after the target's own field has been nulled.
   */
  private View view2131230947;

  private View view2131231699;

  private View view2131231943;

  private View view2131230979;

  private View view2131230937;

  private View view2131230783;

  private View view2131231179;

  private View view2131231180;

  private View view2131231192;

  private View view2131231193;

  /**
   * findRequiredView and castView throw if the id is missing from source or the view has the wrong
   * type, and the quoted string names the field and method in that error, so a layout change that
   * drops an id fails here rather than later with a null.
   */
  public StudentSettingTestPapersFragment_ViewBinding(final StudentSettingTestPapersFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each result must be copied into its private field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.cb_whole_class, "field 'cbWholeClass' and method 'onViewClicked'");
    target.cbWholeClass = Utils.castView(view, R.id.cb_whole_class, "field 'cbWholeClass'", CheckBox.class);
    view2131230947 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked once. All ten listeners call the
    // same handler, which must tell the views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_student_name, "field 'rvStudentName' and method 'onViewClicked'");
    target.rvStudentName = Utils.castView(view, R.id.rv_student_name, "field 'rvStudentName'", RecyclerView.class);
    view2131231699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only show content are bound with findRequiredViewAsType, which looks up and casts
    // in one step. No private reference is kept for them because they get no listener that would
    // need removing.
    target.llStudentNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_student_name_layout, "field 'llStudentNameLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_message_object_text, "field 'tvMessageObjectText' and method 'onViewClicked'");
    target.tvMessageObjectText = Utils.castView(view, R.id.tv_message_object_text, "field 'tvMessageObjectText'", TextView.class);
    view2131231943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.studentArchivesShowLayout = Utils.findRequiredViewAsType(source, R.id.student_archives_show_layout, "field 'studentArchivesShowLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm, "field 'affirm' and method 'onViewClicked'");
    target.affirm = Utils.castView(view, R.id.affirm, "field 'affirm'", ImageView.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoubleBrainValue = Utils.findRequiredViewAsType(source, R.id.tv_double_brain_value, "field 'tvDoubleBrainValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_arrow_left, "field 'ibArrowLeft' and method 'onViewClicked'");
    target.ibArrowLeft = Utils.castView(view, R.id.ib_arrow_left, "field 'ibArrowLeft'", ImageButton.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_arrow_right, "field 'ibArrowRight' and method 'onViewClicked'");
    target.ibArrowRight = Utils.castView(view, R.id.ib_arrow_right, "field 'ibArrowRight'", ImageButton.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNumBrainValue = Utils.findRequiredViewAsType(source, R.id.tv_num_brain_value, "field 'tvNumBrainValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_num_arrow_left, "field 'ibNumArrowLeft' and method 'onViewClicked'");
    target.ibNumArrowLeft = Utils.castView(view, R.id.ib_num_arrow_left, "field 'ibNumArrowLeft'", ImageButton.class);
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_num_arrow_right, "field 'ibNumArrowRight' and method 'onViewClicked'");
    target.ibNumArrowRight = Utils.castView(view, R.id.ib_num_arrow_right, "field 'ibNumArrowRight'", ImageButton.class);
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that this.target can be nulled first while the fragment's fields are
    // still cleared through the local.
    StudentSettingTestPapersFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of running
    // setOnClickListener on view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no view reference from this binding.
    target.cbWholeClass = null;
    target.rvStudentName = null;
    target.llStudentNameLayout = null;
    target.tvMessageObjectText = null;
    target.studentArchivesShowLayout = null;
    target.closeButton = null;
    target.titleBar = null;
    target.cancel = null;
    target.affirm = null;
    target.tvDoubleBrainValue = null;
    target.ibArrowLeft = null;
    target.ibArrowRight = null;
    target.tvNumBrainValue = null;
    target.ibNumArrowLeft = null;
    target.ibNumArrowRight = null;

    // Each anonymous listener captures target, so removing it cuts the path from the view back to
    // the fragment. The private field is then cleared as well.
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131231699.setOnClickListener(null);
    view2131231699 = null;
    view2131231943.setOnClickListener(null);
    view2131231943 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
  }
}

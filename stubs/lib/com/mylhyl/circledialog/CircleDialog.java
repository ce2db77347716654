// Stand-in for the CircleDialog library (not served): a list dialog (title, subtitle, rows shown by
// toString(), a negative button) in a support DialogFragment; a pick calls the listener.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigSubTitle;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.callback.OnItemPickListener;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds and shows a list dialog from the Builder's settings: show hands the Builder to a
 * ListDialog fragment, which lays out the title, subtitle, list and negative button when its
 * dialog is created. In this stub, configTitle and configSubTitle give the callback a fresh params
 * object and then drop it, so nothing set there takes effect, unlike the CircleDialog library,
 * where those settings style the title and subtitle.
 */
public class CircleDialog {

    public static class Builder {

        private final DialogParams dialogParams = new DialogParams();
        private String title;
        private String subTitle;
        private List<Object> items = new ArrayList<>();
        private OnItemPickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(new TitleParams());
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder configSubTitle(ConfigSubTitle config) {
            config.onConfig(new SubTitleParams());
            return this;
        }

        /** items: a Collection; each row shows its toString(). */
        public Builder setItems(Object items, OnItemPickListener listener) {
            this.items = new ArrayList<>((Collection<?>) items);
            this.itemListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            ListDialog fragment = new ListDialog();
            fragment.builder = this;
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    /** The shown dialog; after a re-creation it has no builder and closes. */
    public static class ListDialog extends DialogFragment {

        Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (builder == null) {
                return super.onCreateDialog(savedInstanceState);
            }
            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(text(builder.title, 18));
            content.addView(text(builder.subTitle, 14));
            ListView list = new ListView(getActivity());
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.dialogParams.backgroundColorPress));
            list.setSelector(selector);
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.itemListener == null || builder.itemListener.onItemClick(parent, view, position, id)) {
                    dismissAllowingStateLoss();
                }
            });
            content.addView(list);
            AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setView(content);
            if (builder.negativeText != null) {
                b.setNegativeButton(builder.negativeText, (d, w) -> {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(null);
                    }
                });
            }
            AlertDialog dialog = b.create();
            if (builder.dialogParams.animStyle != 0) {
                dialog.getWindow().setWindowAnimations(builder.dialogParams.animStyle);
            }
            return dialog;
        }

        private TextView text(String s, int sp) {
            TextView t = new TextView(getActivity());
            t.setText(s);
            t.setTextSize(sp);
            t.setTextColor(Color.BLACK);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 16, 0, 8);
            t.setVisibility(s == null ? View.GONE : View.VISIBLE);
            return t;
        }
    }
}

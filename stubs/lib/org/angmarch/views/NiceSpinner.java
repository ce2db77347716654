// Stand-in for the NiceSpinner library (not served): a text showing the selected row; a tap opens
// the list in a popup, and a pick selects the row and tells the listener.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private final List<String> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        // XML attributes here reach only TextView. The NiceSpinner library reads its own
        // attributes, such as the arrow tint, and draws an arrow that turns as the list opens.
        // This stub reads none of them and draws no arrow.
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.BLACK);
        setSingleLine(true);
        setOnClickListener(v -> showPopup());
    }

    public void attachDataSource(List<String> dataset) {
        items.clear();
        items.addAll(dataset);
        setSelectedIndex(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        setText(position >= 0 && position < items.size() ? items.get(position) : "");
    }

    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    private void showPopup() {
        if (items.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelectedIndex(position);
            if (listener != null) {
                listener.onItemSelected(this, view, position, id);
            }
        });
        popup.show();
    }
}

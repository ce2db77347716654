// Stand-in for the app-customised DragExpandGrid module (not served): a grid of tiles, one per
// class or student row, plus an "add" tile when addFlag != 0. A tap sends the handler
// Message{what = row id, obj = DragIconInfo}; the add tile sends -99999, and a long press on a
// row offers rename (-22222) or delete (-11111).
package com.wedcel.dragexpandgrid.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.melvalin.zhuxinsuan.ui.model.PrepareClassMissionModel;
import com.melvalin.zhuxinsuan.ui.model.PrepareClassTimeMissionModel;
import com.wedcel.dragexpandgrid.model.DragIconInfo;

import java.util.List;

public class CustomGroup extends GridLayout {

    private static final int ADD = -99999;
    private static final int RENAME = -22222;
    private static final int DELETE = -11111;

    private Handler handler;

    public CustomGroup(Context context) {
        this(context, null);
    }

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    public void initIconInfo(int addFlag) {
        removeAllViews();
        addTileIfWanted(addFlag);
    }

    public void initIconInfo(List<PrepareClassMissionModel.DataListBean> rows, int addFlag) {
        removeAllViews();
        for (PrepareClassMissionModel.DataListBean row : rows) {
            addTile(new DragIconInfo(row.getId(), row.getClass_name(), row.getLeve_code(), row.getIdNumber(),
                    row.getDel_flag(), null, null));
        }
        addTileIfWanted(addFlag);
    }

    public void initIconInfoTime(List<PrepareClassTimeMissionModel.DataListBean> rows, int addFlag) {
        removeAllViews();
        for (PrepareClassTimeMissionModel.DataListBean row : rows) {
            int id;
            try {
                id = Integer.parseInt(row.getId());
            } catch (NumberFormatException e) {
                id = 0;
            }
            addTile(new DragIconInfo(id, row.getName(), null, null, 0, row.getTime_name(), row.getStudent_id()));
        }
        addTileIfWanted(addFlag);
    }

    private void addTile(final DragIconInfo info) {
        TextView tile = tile(info.getName(), Color.rgb(0x3f, 0x51, 0xb5));
        tile.setOnClickListener(v -> send(info.getId(), info));
        tile.setOnLongClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setTitle(info.getName())
                    .setItems(new String[]{"修改", "删除"}, (d, which) -> send(which == 0 ? RENAME : DELETE, info))
                    .show();
            return true;
        });
    }

    private void addTileIfWanted(int addFlag) {
        if (addFlag != 0) {
            tile("+", Color.rgb(0x4c, 0xaf, 0x50)).setOnClickListener(v -> send(ADD, new DragIconInfo()));
        }
    }

    private TextView tile(String text, int color) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        TextView tile = new TextView(getContext());
        tile.setText(text);
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(Color.WHITE);
        tile.setBackgroundColor(color);
        tile.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.setMargins(pad, pad, pad, pad);
        addView(tile, lp);
        return tile;
    }

    private void send(int what, DragIconInfo info) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, info));
        }
    }
}

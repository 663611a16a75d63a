/*
 * A popup that lists strings and sends item clicks to the listener given at construction. showPop
 * opens it under an anchor view only when it is not already showing. Below API 24 it uses
 * showAsDropDown. From API 24 on it computes the position from the anchor's screen coordinates and
 * takes the anchor's width.
 */
package com.mirilio.workend.ui.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mirilio.workend.R;

import java.util.List;

public class ListMenuPopupWindow extends PopupWindow {
    /**
     * The list is held by reference, and the adapter reads it each time it is asked.
     */
    List<String> lists;
    AdapterView.OnItemClickListener onItemClickListener;
    public ListMenuPopupWindow(@NonNull Context context, List<String> lists, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        this.lists = lists;
        this.onItemClickListener = onItemClickListener;
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.list_menu_popup_window, null);
        ListView lv = view.findViewById(R.id.popup_lv);
        lv.setAdapter(new PopupAdapter());
        lv.setOnItemClickListener(onItemClickListener);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width wraps its content until showDown on API 24 or later resets it to the anchor's
        // width. The height fills the parent.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        // Touches outside the popup can dismiss it.
        setOutsideTouchable(true);
    }

    public void showPop(View view){
        // A call while the popup is showing does nothing.
        if (!isShowing()){
            // PopupWindow applies a focusable change to a showing popup only on its next show or
            // update(), so it is set before showing.
            setFocusable(true);
            showDown(view);
        }
    }

    private void showDown(View view){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.showAsDropDown(view);
        }else{
            // An anchor at screen (40, 300) with a height of 120 places the popup's top-left
            // corner at (40, 420).
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            setWidth(view.getWidth());
            showAtLocation(view, Gravity.NO_GRAVITY,x,y + view.getHeight());
        }
    }

    class PopupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists != null ? lists.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // An index past the end returns null instead of throwing.
            return lists != null && lists.size() > i ? lists.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and only its text is replaced.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popup_item, null, false);
            }
            TextView tvInfo = view.findViewById(R.id.popup_tv_info);
            tvInfo.setText(lists.get(i));
            return view;
        }
    }
}

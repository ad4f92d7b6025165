package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.listener.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.listener.OnMenuItemLongClickListener;

import java.util.List;

/**
 * Stand-in for the context menu library's dialog (not served here), without its animations: one
 * row a menu item (icon and title, each actionBarSize high); a tap calls the activity's click
 * listener with the row's position and closes the menu, a long press its long-click listener.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    private int actionBarSize;
    private List<MenuObject> menuObjects;

    public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.actionBarSize = actionBarSize;
        fragment.menuObjects = menuObjects;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuObjects.size(); i++) {
            final int position = i;
            TextView row = new TextView(getActivity());
            row.setMinHeight(actionBarSize);
            row.setText(menuObjects.get(i).title);
            row.setCompoundDrawablesWithIntrinsicBounds(menuObjects.get(i).resource, 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnMenuItemClickListener) getActivity()).onMenuItemClick(v, position);
                    dismiss();
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((OnMenuItemLongClickListener) getActivity()).onMenuItemLongClick(v, position);
                    return true;
                }
            });
            layout.addView(row);
        }
        return layout;
    }
}

/*
 * Builds a bar in code: a title with the app's label that stretches across the row, then a menu
 * button. Each button click builds a fresh popup from mMenu.menus, one row per item with its icon
 * on the left; a click on a row dismisses the popup, then passes the item to the listener if one
 * is set. setMenu must run before the first click, since the popup reads mMenu.
 */
package org.apache.cordova.plugins.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.apache.cordova.plugins.actionbar.module.KZWebMenu;
import org.apache.cordova.plugins.actionbar.module.KZWebMenuItem;

/**
 * The web screen's bar: the app's name and a menu button that opens a popup of the menu's items,
 * each with its icon and name. A click on an item goes to the listener.
 */
public class KZToolBar extends LinearLayout {

    public interface KZToolbarListener {
        void onKZPopupMenuItemClicked(KZWebMenuItem item);
    }

    private Button mMenuButton;
    private KZWebMenu mMenu;
    private KZToolbarListener mListener;

    public KZToolBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFE8541E);

        TextView title = new TextView(context);
        title.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(32, 0, 0, 0);
        // Width 0 with weight 1 gives the title all the room the button leaves, which keeps the
        // button at the end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mMenuButton = new Button(context);
        mMenuButton.setText("菜单");
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        addView(mMenuButton);
    }

    public void setListener(KZToolbarListener listener) {
        mListener = listener;
    }

    public void setMenu(KZWebMenu menu) {
        mMenu = menu;
    }

    public void setMenuEnable(boolean enable) {
        // GONE also frees the button's space, so the title widens.
        mMenuButton.setVisibility(enable ? VISIBLE : GONE);
    }

    private void showPopupMenu() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(list, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // The items are read at click time, so a menu set later shows in the next popup.
        for (final KZWebMenuItem item : mMenu.menus) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item.name);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(32, 24, 64, 24);
            itemView.setCompoundDrawablePadding(24);
            // iconRes fills the left drawable slot; 0 there leaves the row without an icon.
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes first; with no listener set, a click only closes the popup.
                    popup.dismiss();
                    if (mListener != null) {
                        mListener.onKZPopupMenuItemClicked(item);
                    }
                }
            });
            list.addView(itemView);
        }
        // The popup opens below the menu button.
        popup.showAsDropDown(mMenuButton);
    }
}

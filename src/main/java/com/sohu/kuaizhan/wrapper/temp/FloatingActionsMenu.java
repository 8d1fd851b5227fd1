package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The floating menu: a button of its own unfolds and folds the action buttons laid out in it.
 * Attached to a web view, it hides while the page scrolls down and shows when it scrolls up.
 */
public class FloatingActionsMenu extends LinearLayout {

    private Button mToggleButton;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mToggleButton = new Button(getContext());
        mToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        addView(mToggleButton);
        collapse();
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mToggleButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        mToggleButton.setText(expanded ? "×" : "+");
    }

    public void attachToWebView(ObservableWebView webView) {
        webView.setOnScrollChangedListener(new ObservableWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                setVisibility(t > oldt ? GONE : VISIBLE);
            }
        });
    }
}

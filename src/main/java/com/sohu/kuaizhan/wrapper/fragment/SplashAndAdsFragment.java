/*
 * Shows the splash layout and reports to its host activity. onAttach casts the activity to
 * OnSplashListener; onViewCreated reports the start, then posts a task on the view that reports
 * the end SPLASH_TIME milliseconds later.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.kuaizhan.wrapper.R;

/**
 * The splash page: it tells its activity when it shows and, SPLASH_TIME later, when it ends.
 */
public class SplashAndAdsFragment extends BaseFragment {
    /**
     * Delay in milliseconds between the two reports: 2000 is two seconds.
     */
    private static final long SPLASH_TIME = 2000;

    public interface OnSplashListener {
        void onSplashAndAdsStart();

        void onSplashAndAdsEnd();
    }

    private OnSplashListener mListener;

    public static SplashAndAdsFragment newInstance() {
        return new SplashAndAdsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnSplashListener fails here with ClassCastException.
        mListener = (OnSplashListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListener.onSplashAndAdsStart();
        // The end report runs on the UI thread, as the view's posted tasks do.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onSplashAndAdsEnd();
            }
        }, SPLASH_TIME);
    }
}

/*
 * Shows the guide layout and reports to its host activity. onAttach casts the activity to
 * OnGuideListener, onViewCreated reports the start once the view exists, and each click on
 * guide_end reports the end.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.kuaizhan.wrapper.R;

/**
 * The guide page: it tells its activity when it shows, and its button ends the guide.
 */
public class GuideFragment extends BaseFragment {

    public interface OnGuideListener {
        void onGuideStart();

        void onGuideEnd();
    }

    private OnGuideListener mListener;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnGuideListener fails here with ClassCastException; this
        // is the only place the listener is set, and it happens before onViewCreated uses it.
        mListener = (OnGuideListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListener.onGuideStart();
        view.findViewById(R.id.guide_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGuideEnd();
            }
        });
    }
}

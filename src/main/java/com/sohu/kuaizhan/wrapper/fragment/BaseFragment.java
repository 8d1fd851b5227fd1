/*
 * Fragment base class whose goActivity starts the given activity class through the host activity,
 * so the fragment must be attached.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Fragment;
import android.content.Intent;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    /**
     * 开始跳转页面
     */
    public void goActivity(Class<?> cls) {
        Intent toActivity = new Intent(getActivity(), cls);
        getActivity().startActivity(toActivity);
    }
}

package com.daltabex.instructions.base;

import android.support.v4.app.Fragment;

/**
 * 首页各页与说明书各页的基类。
 */
public class BaseFragment extends Fragment {
}

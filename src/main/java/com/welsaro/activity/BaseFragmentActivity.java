package com.welsaro.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that hold fragments (MainActivity).
 */
public class BaseFragmentActivity extends FragmentActivity {
}

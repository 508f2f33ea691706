package com.drabedex.android.app;

/**
 * The lifecycle that a BaseActivity or BaseFragment owns.
 */
public class ComponentLifecycle extends ActivityLifecycle {
}

package com.google.android.play.core.appupdate;

/** App state shared by the screens (optimiser-merged class). */
public final class d_2 {
    /** Index of the screen the main activity shows. */
    public static int f;
}

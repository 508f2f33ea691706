package com.drabedex.android.app;

import java.io.Serializable;

/**
 * How a fragment is brought in: the enter and exit animations of its transaction (0 for none).
 */
public final class FragmentOptions implements Serializable {
    public int enterAnim;
    public int exitAnim;
}

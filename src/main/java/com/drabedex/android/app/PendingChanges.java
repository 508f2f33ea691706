package com.drabedex.android.app;

import java.util.HashMap;

import tags.ClientTag;

/**
 * What a BaseFragmentChanger could not do while its screen was not active: the last fragment asked
 * for, and the results still to hand to their listeners, one per tag.
 */
public final class PendingChanges {
    public BaseFragmentChanger.PendingFragment pendingFragment;
    public final HashMap<ClientTag, BaseFragmentChanger.PendingResult> pendingResults = new HashMap<>();
}

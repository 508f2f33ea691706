/*
 * Keeps a set of requesters and enables the button only when that set is empty. Overlapping loads
 * from different requesters keep it disabled until the last one stops.
 */
package com.drabedex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import java.util.HashSet;

import loading.ConsentListener;

/**
 * A button that is disabled while any requester is loading.
 */
public class MaterialLoadingButton extends MaterialButton implements ConsentListener
{
    /**
     * A set, so starting twice with one requester needs only one stop. Stopping an unknown
     * requester leaves the set as it is but still re-enables the button when the set is empty.
     */
    private final HashSet<Object> requesters = new HashSet<>();

    public MaterialLoadingButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void startLoading(Object requester)
    {
        requesters.add(requester);
        setEnabled(false);
    }

    @Override
    public void stopLoading(Object requester)
    {
        requesters.remove(requester);
        setEnabled(requesters.isEmpty());
    }
}

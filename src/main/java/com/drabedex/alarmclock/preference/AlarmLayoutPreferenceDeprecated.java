/*
 * Offers a two-entry face chooser, built on FacePreference, for the layout setting stored under
 * key_glob_alarmLayout. faceResIds supplies drawable previews shown as ImageViews, and faceNames
 * supplies their labels, paired by index. Out-of-range positions yield a null name and a 0
 * resource id. The static loadAlarmLayout reads the stored index and falls back to 0 when it lies
 * outside faceResIds.
 */
package com.drabedex.alarmclock.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drabedex.alarmclock.core.ResourceIds;
import com.drabedex.alarmclock.localization.LocalizedStrings;
import com.drabedex.preference.FacePreference;

public class AlarmLayoutPreferenceDeprecated extends FacePreference
{
    public static int faceIndexFirst = 0;
    public static int faceIndexSecond = 1;

    public static final int[] faceResIds = {
            ResourceIds.drawable.ztejbwuewyo_ovirclsoc,
            ResourceIds.drawable.ztejbwuewyo_fknxzvhjxrbz,
    };

    public static final int[] faceValues = {
            faceIndexFirst, faceIndexSecond,
    };

    /**
     * Field initializers run after the super constructor returns, so getContext() is available
     * here. They also run before the constructor body, so the names exist when initFaces() runs.
     */
    public final String[] faceNames = {
            LocalizedStrings.getString(ResourceIds.string.kicgjeUvAryDicv, getContext()),
            LocalizedStrings.getString(ResourceIds.string.kicgjeLknxAbxRqkgb, getContext()),
    };

    public AlarmLayoutPreferenceDeprecated(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFaces();
    }

    @Override
    protected int getFacesCount()
    {
        return faceResIds.length;
    }

    @Override
    protected String getFaceName()
    {
        return faceNames == null || faceIndex < 0 || faceIndex >= faceNames.length
                ? null
                : faceNames[faceIndex];
    }

    @Override
    protected int getFaceResId(int position)
    {
        return faceResIds == null || position < 0 || position >= faceResIds.length
                ? 0
                : faceResIds[position];
    }

    @Override
    protected View createFaceView(int position)
    {
        ImageView imageView = new ImageView(getContext());
        int resId = getFaceResId(position);
        imageView.setImageResource(resId);
        return imageView;
    }

    public static int loadAlarmLayout(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Example: a stored 5 with two faces fails the range check below and returns 0; a missing
        // key also gives 0.
        int layoutFace = sharedPreferences.getInt("key_glob_alarmLayout", 0);
        if (layoutFace < 0 || layoutFace >= faceResIds.length)
        {
            layoutFace = 0;
        }
        return layoutFace;
    }

    @Override
    protected int getDefaultFacePosition()
    {
        return 0;
    }
}

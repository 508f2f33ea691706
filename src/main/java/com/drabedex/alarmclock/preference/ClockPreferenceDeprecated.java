/*
 * Lets the user pick one of 19 clock layouts through FacePreference, with clockResIds holding
 * layout resources and clockNames their localized labels at the same index. Previews come from
 * inflating each layout, and a selection updates faceIndex and the inherited name label directly.
 * getFaceName and getFaceResId return null or 0 for out-of-range indices, while createFaceView
 * expects a valid position.
 */
package com.drabedex.alarmclock.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.alarmclock.control.DigitalClock;
import com.drabedex.alarmclock.core.ResourceIds;
import com.drabedex.alarmclock.localization.LocalizedStrings;
import com.drabedex.preference.FacePreference;

public class ClockPreferenceDeprecated extends FacePreference
{
    /**
     * Created in the constructor after initFaces(); createFaceView uses it to inflate previews.
     */
    private LayoutInflater inflater;

    /**
     * 19 layouts, one per face; the order must match clockNames, since both are read by the same
     * index.
     */
    public static final int[] clockResIds = {
            ResourceIds.layout.big_rzhzzsg_wrwgj_rgcp,
            ResourceIds.layout.big_rzhzzsg_wrwgj_efpwim_smohmm,
            ResourceIds.layout.big_rzhzzsg_wrwgj_efpwim_fgiy,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt2,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt3,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt4,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_jfutoi2,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_jfutoi4,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_jfutoi,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_jfutoi3,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_wzok2,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_wzok4,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_wzok,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_wzok3,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_yszgcps2,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_yszgcps4,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_yszgcps,
            ResourceIds.layout.big_rzhzzsg_wrwgj_havtngt_yszgcps3,
    };

    /**
     * Built during field initialization, after super(context, attrs) has set the context, so
     * getContext() already returns it here.
     */
    public final String[] clockNames = {
            LocalizedStrings.getString(ResourceIds.string.btsuzNitm, getContext()),
            LocalizedStrings.getString(ResourceIds.string.zveddrCrwgfOlgvkdNeet, getContext()),
            LocalizedStrings.getString(ResourceIds.string.zveddrCrwgfBfamNzui, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfCtsxyNgui, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfCtsxyNguiWqxzSpwuvhn, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfCtsxyNguiWqxzWpyqDetg, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfCtsxyNguiWqxzSpwuvhnAhjWidsDsnd, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfOzeiuyMibhuyk, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfOzeiuyMibhuykWtnnSixchja, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfOzeiuyTqxzv, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfOzeiuyTqxzvWaisSkksirm, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfBtyzMudqqta, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfBtyzMudqqtaWaisSkksirm, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfBtyzTczir, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfBtyzTczirWqxzSpwuvhn, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfDmjvifzArczsasMudqqpg, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfDmjvifzArczsasMudqqpgWoblSmggcom, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfDmjvifzArczsasTczir, getContext()),
            LocalizedStrings.getString(ResourceIds.string.cqkailfDmjvifzArczsasTczirWwnnSibwrvh, getContext()),
    };

    public ClockPreferenceDeprecated(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFaces();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Stores the spinner position as the current face, then shows its name; a position past
        // clockNames gives a null name.
        faceIndex = position;
        faceNameText.setText(
                getFaceName()
        );
    }

    @Override
    protected int getFacesCount()
    {
        // The count comes from clockResIds; clockNames must keep the same length for every
        // position to have a name.
        return clockResIds.length;
    }

    @Override
    protected String getFaceName()
    {
        return clockNames == null || faceIndex < 0 || faceIndex >= clockNames.length
                ? null
                : clockNames[faceIndex];
    }

    @Override
    protected int getFaceResId(int position)
    {
        return clockResIds == null || position < 0 || position >= clockResIds.length
                ? 0
                : clockResIds[position];
    }

    @Override
    protected View createFaceView(int position)
    {
        // Indexes the array directly, so position must be between 0 and 18. Passing null as root
        // inflates the layout standalone, without parent layout params.
        View view = inflater.inflate(clockResIds[position], null);
        // Only the inflated root is checked; a DigitalClock nested inside another view keeps its
        // receivers as they are.
        if(view instanceof DigitalClock)
            ((DigitalClock)view).setReceiversEnabled(false);
        return view;
    }

    @Override
    protected int getDefaultFacePosition()
    {
        // Position 0, the first entry of clockResIds, is the fallback face.
        return 0;
    }
}

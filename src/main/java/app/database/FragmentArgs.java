package app.database;

import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Arguments that travel with a screen: the fragment and its params, and the campaign tags
 * (source, medium, campaign) that a store link carries as its referrer.
 */
public final class FragmentArgs {
    public Fragment fragment;
    public Object params;
    public String source;
    public String medium;
    public String campaign;

    public FragmentArgs() {
    }

    public FragmentArgs(String source, String medium) {
        this.source = source;
        this.medium = medium;
    }

    /** The referrer tags, e.g. "utm_source=s&utm_medium=m&utm_campaign=c"; no campaign, no third tag. */
    public String build() {
        String tags = "utm_source=" + source + "&utm_medium=" + medium;
        return campaign == null ? tags : tags + "&utm_campaign=" + campaign;
    }

    /** The tags as a store link's referrer parameter, to append after the package id. */
    public String getSuffix() {
        return "&referrer=" + Uri.encode(build());
    }
}

package app.database;

import android.net.Uri;

/**
 * A promo referrer: where a store visit comes from (source), how (medium) and in which campaign.
 * build() gives the referrer text, e.g. "utm_source=imageappwall&utm_medium=cpi&utm_campaign=appwall".
 */
public final class FragmentArgs {
    public String source;
    public String medium;
    public String campaign;

    /** As a fragment's argument holder: the fragment and its "ARG_FRAGMENT_PARAMS". */
    public Object fragment;
    public Object params;

    public FragmentArgs() {
    }

    public FragmentArgs(String source, String medium) {
        this.source = source;
        this.medium = medium;
    }

    /** The referrer part of a store link: "&referrer=" and the encoded build(). */
    public String getSuffix() {
        return "&referrer=" + android.net.Uri.encode(build());
    }

    public String build() {
        StringBuilder builder = new StringBuilder("utm_source=").append(source);
        if (medium != null) {
            builder.append("&utm_medium=").append(medium);
        }
        if (campaign != null) {
            builder.append("&utm_campaign=").append(campaign);
        }
        return builder.toString();
    }

    /** The referrer as a query part to append to a store page's package id. */
}

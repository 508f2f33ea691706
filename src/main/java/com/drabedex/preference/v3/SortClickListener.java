/*
 * Opens the sort popup anchored to the preference's sort button and bolds the entry for the
 * current sortBy, so the active order stands out. Any value other than "title", "artist" or
 * "duration", such as "" or null, bolds the default entry. SortMenuItemListener handles the choice
 * and reaches the preference through this listener.
 */
package com.drabedex.preference.v3;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.res.MenuIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

public final class SortClickListener implements View.OnClickListener
{
	public final RingtonePreference preference;

	public SortClickListener(RingtonePreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		PopupMenu popup = new PopupMenu(preference.getContext(), preference.sortButton);
		popup.getMenuInflater().inflate(MenuIds.cx_pref_menu_ringtone_sort, popup.getMenu());
		if("title".equals(preference.sortBy))
		{
			// Html.fromHtml with <b> gives a bold Spanned title for this item only; the other
			// items keep their titles from the menu resource.
			Spanned str = Html.fromHtml("<b>" + preference.getContext()
				.getString(StringIds.cx_preferences_ringtone_sortBy_title) + "</b>");
			popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_sortByTitle).setTitle(str);
		}
		else if("artist".equals(preference.sortBy))
		{
			Spanned str = Html.fromHtml("<b>" + preference.getContext()
				.getString(StringIds.cx_preferences_ringtone_sortBy_artist) + "</b>");
			popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_sortByArtist).setTitle(str);
		}
		else if("duration".equals(preference.sortBy))
		{
			Spanned str = Html.fromHtml("<b>" + preference.getContext()
				.getString(StringIds.cx_preferences_ringtone_sortBy_duration) + "</b>");
			popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_sortByDuration).setTitle(str);
		}
		else
		{
			Spanned str = Html.fromHtml("<b>" + preference.getContext()
				.getString(StringIds.cx_preferences_ringtone_sortBy_default) + "</b>");
			popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_sortByDefault).setTitle(str);
		}
		popup.setOnMenuItemClickListener(new SortMenuItemListener(SortClickListener.this));
		popup.show();
	}
}

/*
 * Applies a sort menu choice: the item becomes a sortBy string, and an unknown item falls back to
 * "" for the default order. The string is saved under key + "_sortBy" and the list is reloaded
 * through startSongQuery. Returning true marks the click as handled.
 */
package com.drabedex.preference.v3;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.resources2.ViewIds;

import ringtone.query.RingtoneQueryParams;

public final class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
	public final SortClickListener clickListener;

	public SortMenuItemListener(SortClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		if(item.getItemId() == ViewIds.cxPref_ringtoneMenu_sortByTitle)
		{
			clickListener.preference.sortBy = "title";
		}
		else if(item.getItemId() == ViewIds.cxPref_ringtoneMenu_sortByArtist)
		{
			clickListener.preference.sortBy = "artist";
		}
		else if(item.getItemId() == ViewIds.cxPref_ringtoneMenu_sortByDuration)
		{
			clickListener.preference.sortBy = "duration";
		}
		else
		{
			clickListener.preference.sortBy = "";
		}
		// Saved in the preference's sharedPreferences, which setKey reads back; apply() writes
		// asynchronously.
		clickListener.preference.sharedPreferences.edit()
			.putString(clickListener.preference.getKey() + "_sortBy", clickListener.preference.sortBy)
			.apply();
		RingtoneQueryParams params = new RingtoneQueryParams();
		params.sortOrder = clickListener.preference.sortBy;
		params.storageType = clickListener.preference.storage;
		clickListener.preference.startSongQuery(params);
		return true;
	}
}

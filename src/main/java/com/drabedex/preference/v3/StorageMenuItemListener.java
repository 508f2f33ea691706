/*
 * Applies a storage menu choice: the item becomes a StorageType, and any unknown item falls back
 * to BOTH. The name is saved under key + "_storage" and the list is reloaded with the current sort
 * through startSongQuery. Returning true marks the click as handled.
 */
package com.drabedex.preference.v3;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.resources2.ViewIds;

import ringtone.query.RingtoneQueryParams;
import ringtone.query.RingtoneQueryParams.StorageType;

public final class StorageMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
    public final StorageClickListener clickListener;

    public StorageMenuItemListener(StorageClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if(item.getItemId() == ViewIds.cxPref_ringtoneMenu_storageInternal)
        {
            clickListener.preference.storage = StorageType.INTERNAL;
        }
        else if(item.getItemId() == ViewIds.cxPref_ringtoneMenu_storageExternal)
        {
            clickListener.preference.storage = StorageType.EXTERNAL;
        }
        else
        {
            clickListener.preference.storage = StorageType.BOTH;
        }
        // Saved by enum name so that StorageType.valueOf in setKey can read it back; renaming a
        // constant would make stored values fail to parse there.
        clickListener.preference.sharedPreferences.edit()
                                   .putString(clickListener.preference.getKey() + "_storage", clickListener.preference.storage.name())
                                   .apply();

        RingtoneQueryParams params = new RingtoneQueryParams();
        params.sortOrder = clickListener.preference.sortBy;
        params.storageType = clickListener.preference.storage;
        clickListener.preference.startSongQuery(params);
        return true;
    }
}

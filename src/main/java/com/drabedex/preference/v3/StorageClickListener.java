/*
 * Opens the storage popup anchored to the preference's storage button and bolds the entry for the
 * current storage type. The choice is handled by StorageMenuItemListener, which reaches the
 * preference through this listener.
 */
package com.drabedex.preference.v3;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.res.MenuIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import ringtone.query.RingtoneQueryParams.StorageType;

public final class StorageClickListener implements View.OnClickListener
{
    public final RingtonePreference preference;

    public StorageClickListener(RingtonePreference preference)
    {
        this.preference = preference;
    }

    @Override
    public void onClick(View v)
    {
        PopupMenu popup = new PopupMenu(preference.getContext(), preference.storageButton);
        popup.getMenuInflater().inflate(MenuIds.cx_pref_menu_ringtone_storage, popup.getMenu());
        // Enum equals on a null storage returns false for both checks, so a null value bolds the
        // Both entry just like BOTH.
        if(StorageType.INTERNAL.equals(preference.storage))
        {
            Spanned str = Html.fromHtml("<b>" + preference.getContext()
                                                          .getString(StringIds.cx_preferences_ringtone_storage_internal) + "</b>");
            popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_storageInternal).setTitle(str);
        }
        else if(StorageType.EXTERNAL.equals(preference.storage))
        {
            Spanned str = Html.fromHtml("<b>" + preference.getContext()
                                                          .getString(StringIds.cx_preferences_ringtone_storage_external) + "</b>");
            popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_storageExternal).setTitle(str);
        }
        else
        {
            Spanned str = Html.fromHtml("<b>" + preference.getContext()
                                                          .getString(StringIds.cx_preferences_ringtone_storage_both) + "</b>");
            popup.getMenu().findItem(ViewIds.cxPref_ringtoneMenu_storageBoth).setTitle(str);
        }
        popup.setOnMenuItemClickListener(new StorageMenuItemListener(StorageClickListener.this));
        popup.show();
    }
}

/*
 * Shows a list of languages in a linear layout and leaves the rows and the current selection to a
 * LanguageAdapter, which callers must assign to the public field before the view is attached. The
 * constructor inflates the layout into this view and finds the list. The getters read the name and
 * code arrays at the adapter's selected position, and the setters hand code arrays straight to the
 * adapter.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabedex.preference.adapter.LanguageAdapter;
import com.drabedex.theme.ThemeHolder;

public class LanguageListPreference extends LinearLayout
{
  public LanguageAdapter languageAdapter;
  public ListView listView;

  public LanguageListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.PreferenceLayouts.preference_language, this);
    listView = (ListView) findViewById(ResourceIds.ViewIds.cxLanguageList_lstMain);
  }

  @Override
  protected void onAttachedToWindow()
  {
    // Failing at attach makes a missing adapter show up early, before the getters or setters
    // dereference it.
    if (languageAdapter == null)
      throw new RuntimeException("You must set languages for LanguageListPreference");

    super.onAttachedToWindow();
  }

  public String getSelectedLanguageName()
  {
    return languageAdapter.languageNames[languageAdapter.selectedPosition];
  }

  public String getSelectedLanguageCode()
  {
    return languageAdapter.languageCodes[languageAdapter.selectedPosition];
  }

  public void setTheme(ThemeHolder theme)
  {
    // Only the list divider follows the theme.
    listView.setDivider(getResources().getDrawable(theme.getPreferenceStyle().getDividerResId()));
  }

  public void setUpdatedLanguageCodes(String[] codes)
  {
    languageAdapter.updatedLanguageCodes = codes;
  }

  public void setNewLanguageCodes(String[] codes)
  {
    languageAdapter.newLanguageCodes = codes;
  }
}

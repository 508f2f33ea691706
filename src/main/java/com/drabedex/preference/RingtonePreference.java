/*
 * A dialog preference for choosing an audio file. It can pick from a list loaded by
 * RingtoneLoaderTask, preview through the adapter and a media service, search that list, or hand
 * off to the system file chooser. Before the dialog opens, callers must supply MediaPlayerActions,
 * a MediaPlayerState and RingtoneTexts, or binding throws. Loaded results are kept twice: the
 * pending lists hold the last full load, while ringtones and titles hold what is shown, which a
 * search can narrow. Confirming writes the title and path under keys derived from getKey() and
 * stops playback. A path chosen in the list arrives through setRingtonePathFromMediaAdapter.
 */
package com.drabedex.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.preference.adapter.RingtoneAdapter;
import com.drabedex.preference.texts.RingtoneTexts;
import com.drabedex.utils.ringtone.RingtoneItem;
import com.drabedex.utils.ringtone.loader.RingtoneLoadListener;
import com.drabedex.utils.ringtone.loader.RingtoneLoaderTask;
import com.drabedex.utils.ringtone.player.MediaPlayerActions;
import com.drabedex.utils.ringtone.player.MediaPlayerState;
import com.drabedex.utils.ringtone.player.StreamType;
import com.drabedex.utils.ringtone.query.RingtoneQuery;
import com.drabedex.view.OnBindDialogViewListener;
import com.drabedex.view.ThemedPreference;

import java.util.ArrayList;
import java.util.List;

public class RingtonePreference extends DialogPreference implements
                                                         TextView.OnEditorActionListener,
                                                         RingtoneLoadListener,
                                                         OnBindDialogViewListener,
                                                         ThemedPreference
{
  public static String keyPrefix = AppConstants.PREFIX + "_RingtonePreference";

  private RingtoneAdapter adapter;

  private int            sdCardResId;
  private MediaPlayerActions mediaPlayerActions;
  private RingtoneTexts      texts;

  private ListView           listView;
  private ProgressBar        loadingBar;
  private AutoCompleteTextView searchView;

  private View      searchContainer;
  private View      buttonsContainer;
  private ImageView loadButton;
  private ImageView searchButton;
  private ImageView cancelCloseButton;

  private String ringtonePath;
  private int    volume                = 100;
  public boolean increasing            = false;
  public boolean repeating             = false;
  /**
   * Passed into every RingtoneQuery built here; stays -1 unless setRingtoneMaxDuration is called.
   */
  private long   maxDuration           = -1;
  private int    increasingStartValue  = 0;
  private int    increasingTime        = 60000;
  private StreamType streamType            = StreamType.STREAM_TYPE_PERCENTAGE;

  /**
   * When true, binding shows the progress bar without starting another load; onRingtonesLoaded
   * sets it back to false.
   */
  private boolean                         loading;
  /**
   * These are the lists the list view and the autocomplete currently show; a search replaces them
   * with filtered results.
   */
  private List<RingtoneItem>     ringtones;
  /**
   * Copied into each full-load task's initialRingtones before the task runs.
   */
  private List<RingtoneItem>     allRingtones;
  private List<String> titles;

  private String selectedSongText;

  private Fragment fragment;
  public boolean showMediaProgress = true;

  /**
   * Snapshot of the last full load; only cacheRingtones writes these two.
   */
  private List<RingtoneItem>     pendingRingtones;
  private List<String> pendingTitles;
  /**
   * Written on confirm and by setRingtoneWithTitle, then read back on cancel.
   */
  private String        pendingPath;
  private String        pendingSongText;

  private TextWatcher searchTextWatcher = new TextWatcher()
  {
    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    // The icon reflects what cancelCloseListener will do: cancel while there is text, back when
    // the field is empty.
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      if (hasSearchText())
      {
        cancelCloseButton.setImageResource(ResourceIds.Drawables.navigation_cancel);
      }
      else
      {
        cancelCloseButton.setImageResource(ResourceIds.Drawables.navigation_back);
      }
    }
  };
  /**
   * Handles a full load started on bind: it reveals the list and stores the results as the new
   * snapshot.
   */
  private RingtoneLoadListener ringtonesLoadedListener = new RingtoneLoadListener()
  {
    public void onRingtonesLoaded(List<RingtoneItem> ringtones, List<String> titles)
    {
      listView.setVisibility(View.VISIBLE);
      loadingBar.setVisibility(View.GONE);
      cacheRingtones(ringtones, titles);
    }
  };
  /**
   * Handles a search or a cleared search. It replaces only the displayed lists and leaves the
   * pending snapshot alone, so closing the dialog drops the filter.
   */
  private RingtoneLoadListener filteredLoadedListener  = new RingtoneLoadListener()
  {
    @Override
    public void onRingtonesLoaded(List<RingtoneItem> ringtones, List<String> titles)
    {
      RingtonePreference.this.ringtones = ringtones;
      RingtonePreference.this.titles = titles;
      updateRingtones(ringtones, titles);
    }
  };

  View.OnClickListener chooseRingtoneListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // The dialog is dismissed before the chooser starts. The picked file comes back to the
      // fragment's or activity's onActivityResult under request code 3333, not to this class.
      dialogBuilder.dialog.dismiss();

      // A set fragment receives the result; otherwise the context must be an Activity, or the cast
      // fails.
      if (fragment != null)
        fragment.startActivityForResult(Intent.createChooser(getSelectAudioIntent(), getResources().getString(ResourceIds.Strings.ringtonePreference_selectFile)), 3333);
      else
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(getSelectAudioIntent(), getResources().getString(ResourceIds.Strings.ringtonePreference_selectFile)),
                                                         3333);
    }
  };
  View.OnClickListener searchToggleListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      buttonsContainer.setVisibility(View.GONE);
      searchContainer.setVisibility(View.VISIBLE);
    }
  };
  View.OnClickListener cancelCloseListener  = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // Two-stage button. The first press clears the text and reloads unfiltered results; the
      // second press hides the search bar and the keyboard.
      if (hasSearchText())
      {
        searchView.setText("");
        // Goes through filterRingtones, so only the displayed lists change and the snapshot stays
        // as it was.
        filterRingtones(new RingtoneQuery(maxDuration));
      }
      else
      {
        buttonsContainer.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.GONE);
        hideKeyboard();
      }
    }
  };

  public RingtonePreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Summary and path are read back from the suffixed keys that saveRingtone writes: key +
    // "_title" and key + "_path".
    setSummary(sharedPreferences.getString(getKey() + "_title", null));
    ringtonePath = sharedPreferences.getString(getKey() + "_path", null);
    titles = new ArrayList<String>();
    // The adapter keeps a reference to this preference; refreshListView reads the selected path
    // back through adapter.preference.
    adapter = new RingtoneAdapter(this, getContext());

    allRingtones = new ArrayList<RingtoneItem>();

    setDialogLayoutResource(ResourceIds.PreferenceLayouts.preference_dialog_ringtone);
    setOnBindDialogViewListener(this);
  }

  @Override
  public final void onBindDialogView(View view)
  {
    // setMediaPlayerActions and setMediaPlayerSate must both have run before the dialog opens; the
    // message reports which object is missing.
    if (mediaPlayerActions == null || adapter.mediaPlayerState == null)
      throw new IllegalStateException("Preference " + getClass().getName() + " has empty MediaPlayerActions (" + (mediaPlayerActions == null) + ") and/or MediaPlayerState objects (" + (adapter.mediaPlayerState == null) + ").");


    // Texts supply the search hint here and the empty summary in setRingtoneWithTitle.
    if (texts == null)
      throw new IllegalStateException("RingtonePreference has empty RingtonePreferenceTexts");


    dialogBuilder.expandContent = true;
    dialogBuilder.showPositiveButton = true;
    dialogBuilder.showNegativeButton = true;

    loadingBar = (ProgressBar) view.findViewById(ResourceIds.ViewIds.ringtones_barLoading);
    listView = (ListView) view.findViewById(ResourceIds.ViewIds.ringtones_list);
    searchView = (AutoCompleteTextView) view.findViewById(ResourceIds.ViewIds.ringtones_search);
    searchView.setHint(texts.getSearchHint());
    loadButton = (ImageView) view.findViewById(ResourceIds.ViewIds.ringtones_btnLoad);
    loadButton.setOnClickListener(chooseRingtoneListener);
    searchButton = (ImageView) view.findViewById(ResourceIds.ViewIds.ringtones_btnSearch);
    searchButton.setOnClickListener(searchToggleListener);
    cancelCloseButton = (ImageView) view.findViewById(ResourceIds.ViewIds.ringtones_btnCancelCloseSearch);
    cancelCloseButton.setOnClickListener(cancelCloseListener);
    searchContainer = view.findViewById(ResourceIds.ViewIds.ringtones_laySearchContainer);
    buttonsContainer = view.findViewById(ResourceIds.ViewIds.ringtones_layButtonsContainer);


    // The divider is replaced only when the theme supplies a non-zero resource id.
    if (theme != null && theme.getPreferenceStyle() != null && theme.getPreferenceStyle().getDividerResId() != 0)
    {
      listView.setDivider(resources.getDrawable(theme.getPreferenceStyle().getDividerResId()));
    }

    listView.setVerticalScrollBarEnabled(true);
    //******************************************************************************************************************************************************************************
    // SEARCH
    //******************************************************************************************************************************************************************************
    searchView.setOnEditorActionListener(this);
    searchView.addTextChangedListener(searchTextWatcher);

    //******************************************************************************************************************************************************************************
    // LIST
    //******************************************************************************************************************************************************************************
    if (loading)
    {
      listView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.VISIBLE);
    }
    else if (adapter.needsReload() || ringtones == null || ringtones.size() == 0)
    {
      listView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.VISIBLE);
      loadRingtones(new RingtoneQuery(maxDuration));
    }
    else
    {
      listView.setVisibility(View.VISIBLE);
      loadingBar.setVisibility(View.GONE);
      refreshAdapter();
      refreshListView();
    }

    // Runs on every bind, after the list state has been chosen.
    adapter.attach();

    // While the dialog shows, the hardware volume keys adjust the stream chosen by
    // setMediaPlayerStreamType.
    dialogBuilder.dialog.setVolumeControlStream(StreamType.toAudioStream(streamType));
  }

  public void setSelectedSongText(String selectedSongText)
  {
    this.selectedSongText = selectedSongText;
    if (!TextUtils.isEmpty(this.selectedSongText))
    {
      // The dialog title becomes, for example, "Alarm: Song A"; an empty text leaves the current
      // title as it is.
      dialogBuilder.setTitle(getTitle() + ": " + this.selectedSongText);
    }
  }

  @Override
  protected final void onDialogClosed(boolean positiveResult)
  {
    // Confirming saves the current selection. Cancelling reverts the path and text to the values
    // last confirmed or given to setRingtoneWithTitle. Either way the list returns to the last full
    // load and playback stops.
    if (positiveResult)
    {
      saveRingtone(selectedSongText, ringtonePath);
      pendingPath = ringtonePath;
      pendingSongText = selectedSongText;

      // The summary shows the confirmed song text, matching the value saved under key + "_title".
      setSummary(selectedSongText);

      if (onChangeListener != null)
      {
        onChangeListener.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
      }
    }
    else
    {
      ringtonePath = pendingPath;
      selectedSongText = pendingSongText;
    }
    ringtones = pendingRingtones;
    titles = pendingTitles;

    stopPlayback();
  }

  public final void saveRingtone(String title, String uri)
  {
    if (shouldPersist())
    {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
      // The bare key gets the current time in milliseconds, so its value changes on every save,
      // even when the title and path repeat.
      editor.putLong(getKey(), System.currentTimeMillis());
      editor.putString(getKey() + "_title", title);
      editor.putString(getKey() + "_path", uri);
      editor.apply();
    }
  }

  private void stopPlayback()
  {
    // Releases the adapter's player and then stops the service class that mediaPlayerActions
    // names.
    adapter.release();

    Intent i2 = new Intent(getContext(), mediaPlayerActions.getServiceClass());
    getContext().stopService(i2);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (event == null)
    {
      return super.onKeyDown(keyCode, event);
    }
    else
    {
      int key = event.getKeyCode();

      // Back stops playback directly. The call, end-call, home, camera and focus keys instead send
      // the stop action to the service and leave the adapter untouched.
      if (key == KeyEvent.KEYCODE_BACK)
        stopPlayback();

      if (key == KeyEvent.KEYCODE_CALL || key == KeyEvent.KEYCODE_ENDCALL || key == KeyEvent.KEYCODE_HOME ||
          key == KeyEvent.KEYCODE_CAMERA || key == KeyEvent.KEYCODE_FOCUS)
      {
        Intent i2 = new Intent(this.mediaPlayerActions.getStopAction());
        i2.setClass(getContext(), mediaPlayerActions.getServiceClass());
        getContext().startService(i2);
      }

      return super.onKeyDown(keyCode, event);
    }
  }

  private void loadRingtones(RingtoneQuery query)
  {
    RingtoneLoaderTask listLoader = new RingtoneLoaderTask(query, getContext());
    // Each full load starts from the items held in allRingtones.
    for (int i = 0; i < allRingtones.size(); i++)
    {
      RingtoneItem item = allRingtones.get(i);
      listLoader.initialRingtones.add(item);
    }

    listLoader.setListener(ringtonesLoadedListener);
    listLoader.execute();
  }

  private void filterRingtones(RingtoneQuery query)
  {
    RingtoneLoaderTask listLoader = new RingtoneLoaderTask(query, getContext());
    listLoader.setListener(filteredLoadedListener);
    listLoader.execute();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    boolean handled = false;
    // A hardware Enter counts as handled on both its down and up events, but only the down event
    // searches, so one press runs one search.
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
    {
      if (event.getAction() == KeyEvent.ACTION_DOWN)
      {
        performSearch();
      }
      handled = true;
    }
    else if (actionId == EditorInfo.IME_ACTION_DONE)
    {
      // The IME Done action searches and then hides the keyboard.
      performSearch();
      handled = true;
      hideKeyboard();
    }
    return handled;
  }

  private boolean hasSearchText()
  {
    return searchView.getText() != null && searchView.getText().length() > 0;
  }

  private void performSearch()
  {
    // The text is wrapped in % wildcards and bound four times, so "rain" matches any artist, file
    // name, title or album containing "rain". The text goes in as bound arguments rather than
    // spliced into the selection string.
    String patternCode = "%" + searchView.getText().toString() + "%";
    String selection = MediaStore.Audio.Media.ARTIST + " like ? OR " + MediaStore.MediaColumns.DISPLAY_NAME + " like ? OR " + MediaStore.Audio.Media.TITLE + " like ? OR " +
                       MediaStore.Audio.Media.ALBUM + " like ?";
    String[] selectionArgs = new String[]{ patternCode, patternCode, patternCode, patternCode };

    filterRingtones(new RingtoneQuery(selection, selectionArgs, maxDuration));
  }

  @Deprecated
  public String getRingtoneUri()
  {
    return ringtonePath;
  }

  public void setRingtone(String uri)
  {
    // An empty title takes the branch in setRingtoneWithTitle that only shows the empty summary,
    // so nothing is saved.
    setRingtoneWithTitle(uri, "");
  }

  public final void setRingtoneWithTitle(String uri, String title)
  {
    this.ringtonePath = uri;
    // pendingPath is set as well, so a later cancel restores this path.
    pendingPath = uri;

    if (TextUtils.isEmpty(title))
    {
      // Without texts the summary is left as it was.
      if (texts != null)
        setSummary(texts.getEmptySummary());
    }
    else
    {
      this.pendingSongText = title;
      setSelectedSongText(title);
      // A non-empty title is persisted at once, without waiting for the dialog.
      saveRingtone(title, uri);
      setSummary(pendingSongText);
    }

    // When the adapter will reload anyway, cacheRingtones applies the selection once the load
    // finishes.
    if (!adapter.needsReload())
    {
      adapter.setSelectedPath(ringtonePath);
    }
  }

  public void setRingtonePathFromMediaAdapter(String path)
  {
    // Only the field changes; nothing is saved or shown until the dialog is confirmed.
    ringtonePath = path;
  }

  public String getRingtonePath()
  {
    return ringtonePath;
  }

  public void setVolume(int volume)
  {
    this.volume = volume;
  }

  public int getVolume()
  {
    return volume;
  }

  public void setRepeating(boolean repeating)
  {
    this.repeating = repeating;
  }

  public void setRingtoneMaxDuration(long maxDuration)
  {
    this.maxDuration = maxDuration;
  }

  public void setIncreasing(boolean increasing)
  {
    this.increasing = increasing;
  }

  public void setIncreasingStartValue(int startValue)
  {
    increasingStartValue = startValue;
  }

  public int getIncreasingStartValue()
  {
    return increasingStartValue;
  }

  public void setIncreasingTime(int increasingTime)
  {
    this.increasingTime = increasingTime;
  }

  public int getIncreasingTime()
  {
    return increasingTime;
  }

  public void setMediaPlayerStreamType(StreamType streamType)
  {
    this.streamType = streamType;
  }

  public StreamType getMediaPlayerStreamType()
  {
    return this.streamType;
  }

  public void setMediaPlayerActions(MediaPlayerActions mediaPlayerActions)
  {
    this.mediaPlayerActions = mediaPlayerActions;
    // The same actions object is shared with the adapter.
    adapter.mediaPlayerActions = this.mediaPlayerActions;
  }

  public void setMediaPlayerSate(MediaPlayerState mediaPlayerState)
  {
    adapter.mediaPlayerState = mediaPlayerState;
  }

  public void setRingtonePreferenceTexts(RingtoneTexts texts)
  {
    this.texts = texts;
  }

  public RingtoneTexts getRingtonePreferenceTexts()
  {
    return this.texts;
  }

  public void setSdCardResId(int resId)
  {
    sdCardResId = resId;
    // Forwarded to the adapter, which holds its own copy of the id.
    adapter.sdCardResId = sdCardResId;
  }

  public String getSelectedSongText()
  {
    return this.selectedSongText;
  }

  /**
   * Replaces the displayed lists and rebinds the view; the pending snapshot is not touched.
   */
  public final void updateRingtones(List<RingtoneItem> ringtones, List<String> titles)
  {
    this.ringtones = ringtones;
    this.titles = titles;
    refreshAdapter();
    refreshListView();
  }

  private void refreshAdapter()
  {
    // A null adapter is guarded here, although the constructor always creates one.
    if (adapter != null)
    {
      adapter.ringtones = this.ringtones;
      adapter.notifyDataSetChanged();
    }
  }

  private void refreshListView()
  {
    if (this.listView != null)
    {
      // Setting the adapter again rebinds the list, so the scroll to the selected path has to
      // follow it.
      this.listView.setAdapter(adapter);

      // Scroll to the currently selected ringtone
      if (adapter.ringtones != null && adapter.ringtones.size() != 0 && !TextUtils.isEmpty(adapter.preference.getRingtonePath()))
      {
        // A linear scan that compares paths with equals. The first match wins; with no match the
        // list keeps the position setAdapter gave it.
        for (int index = 0; index < adapter.ringtones.size(); index++)
        {
          if (adapter.preference.getRingtonePath().equals(adapter.ringtones.get(index).getPath()))
          {
            this.listView.setSelection(index);
            break;
          }
        }
      }
    }

    // Reapplies the song suffix to the dialog title after each refresh.
    setSelectedSongText(this.selectedSongText);

    if (this.searchView != null)
    {
      // Suggestions come from the titles now shown, so after a search only matching titles are
      // suggested.
      ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, titles);
      this.searchView.setAdapter(autoCompleteAdapter);
    }
  }

  @Override
  public final void onRingtonesLoaded(List<RingtoneItem> ringtones, List<String> titles)
  {
    // listView is null until the dialog view is bound, so the view updates are skipped then.
    if (listView != null)
    {
      listView.setVisibility(View.VISIBLE);
      loadingBar.setVisibility(View.GONE);
    }

    // Clears loading so the next bind shows the list instead of the progress bar.
    loading = false;
    cacheRingtones(ringtones, titles);
  }

  /**
   * Stores a full load both as the snapshot and as the displayed lists, then marks the row that
   * matches ringtonePath.
   */
  private void cacheRingtones(List<RingtoneItem> ringtones, List<String> titles)
  {
    pendingRingtones = ringtones;
    pendingTitles = titles;
    updateRingtones(pendingRingtones, pendingTitles);
    adapter.setSelectedPath(ringtonePath);
  }

  public void setShowMediaProgress(boolean showMediaProgress)
  {
    this.showMediaProgress = showMediaProgress;
  }

  private Intent getSelectAudioIntent()
  {
    Intent target;

    // Before KitKat, GET_CONTENT is used. From KitKat on, OPEN_DOCUMENT with the openable category
    // is used. The type set below limits both to audio.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
    {
      target = new Intent(Intent.ACTION_GET_CONTENT);
    }
    else
    {
      target = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      target.addCategory(Intent.CATEGORY_OPENABLE);
    }

    target.setType("audio/*");

    return target;
  }

  private void hideKeyboard()
  {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with the forced flag.
    imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void setFragment(Fragment fragment)
  {
    // When set, the chooser result goes to this fragment instead of the hosting activity.
    this.fragment = fragment;
  }
}

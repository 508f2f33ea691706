/*
 * Implements a ringtone picker preference whose dialog lists audio items loaded asynchronously by
 * RingtoneLoadTask into a RecyclerView backed by RingtoneAdapter, with search, sort and storage
 * controls that each start a new query. The selection is held twice: a committed pair
 * (ringtonePath, selectedSongText) and a pending pair (pendingPath, pendingSongText). The positive
 * button copies pending into committed and writes it to the default SharedPreferences under the
 * key plus "_title" and "_path"; cancelling copies committed back. Both player objects must be set
 * before onDismissed runs, or it throws. Both pairs survive recreation through SavedState, and
 * sort and storage are read back in setKey.
 */
package com.drabedex.preference.v3;

import com.drabedex.preference.DialogPreference;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.alarmclock.service.MediaPlayerService;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import app.dialogs.DialogCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ringtone.data.LoadCallback;
import ringtone.data.RingtoneLoadTask;

import media.ringtone.MediaItem;

import ringtone.picker.RingtoneAdapter;

import app.ringtone.MediaPlayerActions;
import app.ringtone.ValueProvider;
import app.ringtone.StreamType;

import ringtone.query.RingtoneQueryParams;
import ringtone.query.RingtoneQueryParams.StorageType;

public class RingtonePreference extends DialogPreference
	implements DialogCallback, TextView.OnEditorActionListener
{
	/**
	 * Registers this object, which implements DialogCallback, as the build listener so onViewReady
	 * and onDismissed are its callbacks; both buttons are shown because onDialogClosed tells
	 * commit from cancel by positiveResult.
	 */
	public RingtonePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setDialogLayoutResource(LayoutIds.preference_dialog_ringtone);
		setDialogBuildListener(this);

		dialogBuilder.positiveVisible = true;
		dialogBuilder.negativeVisible = true;
		dialogBuilder.adjustSoftInput = true;
	}

	/**
	 * Last list delivered by a full or search query, shared with the adapter by setSongsList and
	 * searched by findRingtoneByPath; null until the first result arrives.
	 */
	public List<MediaItem> songs;

	/**
	 * When set, startSongQuery adds it to the pendingItems of each full query it starts.
	 */
	public MediaItem defaultSound = null;
	/**
	 * Committed selection, written by setRingtone and read back from key + "_path" and key +
	 * "_title" in setKey.
	 */
	public String ringtonePath;
	public String selectedSongText;

	/**
	 * Working selection while the dialog is open; onDialogClosed promotes it on the positive
	 * button and resets it from the committed pair otherwise.
	 */
	public String pendingSongText;
	public String pendingPath;
	/**
	 * When set, loadListener starts the file chooser from this fragment; otherwise the context
	 * itself must be an Activity.
	 */
	public Fragment fragment;

	public void setFragment(Fragment fragment)
	{
		this.fragment = fragment;
	}

	public void setDefaultSound(MediaItem defaultSound)
	{
		this.defaultSound = defaultSound;
	}


	// <editor-fold desc="MediaPlayer">
	public MediaPlayerActions mediaPlayerActions;
	/**
	 * Converted by StreamType.toAudioStream in onDismissed to choose the stream that the dialog's
	 * volume keys control.
	 */
	public StreamType mediaPlayerStreamType = StreamType.STREAM_TYPE_PERCENTAGE;

	/**
	 * Stored only on the adapter; onDismissed checks adapter.controller, so this must be called
	 * before the dialog opens.
	 */
	public void setMediaPlayerSate(ValueProvider mediaPlayerState)
	{
		adapter.controller = mediaPlayerState;
	}

	public void setMediaPlayerStreamType(StreamType mediaPlayerStreamType)
	{
		this.mediaPlayerStreamType = mediaPlayerStreamType;
	}

	public StreamType getMediaPlayerStreamType()
	{
		return mediaPlayerStreamType;
	}

	/**
	 * Kept here for the null check in onDismissed and also handed to the adapter.
	 */
	public void setMediaPlayerActions(MediaPlayerActions mediaPlayerActions)
	{
		this.mediaPlayerActions = mediaPlayerActions;
		adapter.player = mediaPlayerActions;
	}

	public int volume = 100;
	public boolean increasing = false;
	public boolean repeating = false;

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public void setIncreasing(boolean increasing)
	{
		this.increasing = increasing;
	}

	public void setRepeating(boolean repeating)
	{
		this.repeating = repeating;
	}

	public int getVolume()
	{
		return volume;
	}
	// </editor-fold>

	// <editor-fold desc="- DIALOG -">

	@Override
	public final void onViewReady(final View view)
	{
		((ImageView) view.findViewById(ViewIds.ringtones_btnLoad)).setOnClickListener(loadListener);

		// Sort and storage buttons are kept as fields because their listeners anchor their popup
		// menus to them.
		sortButton = (ImageView) view.findViewById(ViewIds.ringtones_btnSort);
		sortButton.setOnClickListener(sortListener);

		storageButton = (ImageView) view.findViewById(ViewIds.ringtones_btnStorage);
		storageButton.setOnClickListener(storageListener);

		// loadingBar and recyclerView swap visibility: onDismissed shows the bar while a full
		// query runs, and songsLoadedCallback swaps them back when results arrive.
		loadingBar = (ProgressBar) view.findViewById(ViewIds.ringtones_barLoading);

		// The adapter is not set here; refreshSongList attaches it on each list update.
		recyclerView = (RecyclerView) view.findViewById(ViewIds.ringtones_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
			DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		// Search
		searchEdit = (EditText) view.findViewById(ViewIds.cxPrefRingtones_edtSearch);
		// Listens both for editor actions (onEditorAction) and for each text change
		// (searchWatcher), so every character typed starts a new search query.
		searchEdit.setHint(getContext().getString(StringIds.cx_preferences_ringtone_search));
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(searchWatcher);
		((ImageView) view.findViewById(ViewIds.ringtones_btnSearch)).setOnClickListener(searchListener);
		((ImageView) view.findViewById(ViewIds.ringtones_btnCancelCloseSearch)).setOnClickListener(cancelSearchListener);
		// The search row and the button row share one place: searchListener and
		// cancelSearchListener show one and hide the other.
		searchContainer = view.findViewById(ViewIds.ringtones_laySearchContainer);
		buttonsContainer = view.findViewById(ViewIds.ringtones_layButtonsContainer);
	}

	public View searchContainer;
	public View buttonsContainer;

	public final View.OnClickListener searchListener = v -> {
		buttonsContainer.setVisibility(View.GONE);
		searchContainer.setVisibility(View.VISIBLE);
		this.searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.searchEdit, InputMethodManager.SHOW_IMPLICIT);
	};

	/**
	 * Closes the picker first, then opens the document chooser for audio files with request code
	 * 3333; the result goes to the fragment's or activity's onActivityResult, and nothing in this
	 * class reads it. Without a fragment the context is cast to Activity, which throws
	 * ClassCastException if it is not one.
	 */
	public final View.OnClickListener loadListener = v -> {
		dialogBuilder.dialog.dismiss();
		if(fragment != null)
		{
			fragment.startActivityForResult(
				Intent.createChooser(getSelectAudioIntent(), getResources().getString(StringIds.ringtonePreference_selectFile)),
				3333);
		}
		else
		{
			((Activity) getContext()).startActivityForResult(
				Intent.createChooser(getSelectAudioIntent(), getResources().getString(StringIds.ringtonePreference_selectFile)),
				3333);
		}
	};

	/**
	 * Handles results of full queries from startSongQuery. The null check covers results arriving
	 * before onViewReady has looked up the views; the selection is then restored in
	 * setControlStateAfterAllRingtonesWereLoaded.
	 */
	public final LoadCallback songsLoadedCallback = new LoadCallback()
	{
		@Override
		public void onResultsLoaded(ArrayList<MediaItem> list)
		{
			if(recyclerView != null)
			{
				recyclerView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
			}
			setControlStateAfterAllRingtonesWereLoaded(list);
		}
	};

	public ImageView sortButton;
	public ImageView storageButton;

	public EditText searchEdit;

	/**
	 * Both listeners read and write sortBy and storage on this preference directly and then start
	 * a new full query.
	 */
	public final SortClickListener sortListener = new SortClickListener(this);

	public final StorageClickListener storageListener = new StorageClickListener(this);

	/**
	 * Used by search queries: it only replaces the list, without loading or reselecting a song as
	 * songsLoadedCallback does.
	 */
	public final LoadCallback songsListCallback = new LoadCallback()
	{
		@Override
		public void onResultsLoaded(ArrayList<MediaItem> list)
		{
			setSongsList(list);
		}
	};

	/**
	 * Works in two taps: with text present it clears the field and reloads the list while keeping
	 * the search row open; a tap on an empty field closes the search row and hides the keyboard.
	 * Clearing the text also fires searchWatcher, so a "%%" search starts next to this query, and
	 * whichever returns last fills the list.
	 */
	public final View.OnClickListener cancelSearchListener = v -> {
		if(searchEdit.getText() != null && searchEdit.getText().length() > 0)
		{
			searchEdit.setText("");
			// Same sort, storage and duration limit as searchSongs, but with a fixed selection in
			// place of the typed text.
			RingtoneQueryParams params = new RingtoneQueryParams("title != ? AND album != ?",
				RingtoneQueryParams.ARGS_ONLY_RINGTONES,
				this.ringtoneMaxDuration);
			params.sortOrder = this.sortBy;
			params.storageType = this.storage;
			RingtoneLoadTask ringtoneLoadTask = new RingtoneLoadTask(params, getContext());
			ringtoneLoadTask.listeners.add(songsListCallback);
			ringtoneLoadTask.execute(new Integer[0]);
		}
		else
		{
			buttonsContainer.setVisibility(View.VISIBLE);
			searchContainer.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	/**
	 * Calls searchSongs on every change, including programmatic ones such as setText(""); each
	 * call starts its own RingtoneLoadTask and earlier ones are not cancelled.
	 */
	public final TextWatcher searchWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			searchSongs();
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};

	/**
	 * Used by applyRingtone when no list is loaded yet; it resolves the display name once a query
	 * over both storages returns.
	 */
	public final LoadCallback ringtoneNameCallback = new LoadCallback()
	{
		@Override
		public void onResultsLoaded(ArrayList<MediaItem> list)
		{
			setRingtoneNameFromRingtonePath(list);
		}
	};

	/**
	 * Sort key passed as sortOrder: "title", "artist", "duration" or "" as set by
	 * SortMenuItemListener, and read from key + "_sortBy" in setKey.
	 */
	public String sortBy;
	/**
	 * Read in setKey from key + "_storage", INTERNAL when absent; StorageType.valueOf throws
	 * IllegalArgumentException for a stored name that is not a constant.
	 */
	public StorageType storage;

	/**
	 * Passed only to the search and cancel-search queries; the full queries use the no-argument
	 * RingtoneQueryParams constructor.
	 */
	public long ringtoneMaxDuration = -1;

	public int increasingStartValue = 0;
	public int increasingTime = 60000;

	public static final int NONE = 0;

	/**
	 * On the positive button the pending pair becomes committed, is persisted and shown, and
	 * changeListener is told with the inherited sharedPreferences and key. Otherwise the pending
	 * choice is dropped so the next opening starts from the committed one. MediaPlayerService is
	 * stopped in both cases.
	 */
	@Override
	public final void onDialogClosed(boolean positiveResult)
	{
		if(positiveResult)
		{
			ringtonePath = pendingPath;
			selectedSongText = pendingSongText;
			setRingtone(selectedSongText, ringtonePath);
			setSummary(selectedSongText);
			if(changeListener != null)
			{
				changeListener.onSharedPreferenceChanged(sharedPreferences, key);
			}
		}
		else
		{
			pendingPath = ringtonePath;
			pendingSongText = selectedSongText;
		}

		// stop service mediaplayerservice
		Intent serviceIntent = new Intent(getContext(), MediaPlayerService.class);
		getContext().stopService(serviceIntent);
	}

	/**
	 * Both player objects are required, and the exception says which one is null. A non-empty list
	 * that is already loaded is reused and selected again; otherwise the progress bar shows while
	 * a fresh query runs. dialogShowing picks the pending selection only on the first call after
	 * a state restore, and is then cleared.
	 */
	@Override
	public final void onDismissed()
	{
		if(mediaPlayerActions == null || adapter.controller == null)
		{
			throw new IllegalStateException("Preference " + getClass().getName() + " has empty " + "MediaPlayerActions (" + (mediaPlayerActions == null) + ") and/or MediaPlayerState objects (" + (adapter.controller == null) + ").");
		}

		// Reuse needs non-empty lists both here and in the adapter; setSongsList then reattaches
		// the adapter and scrolls it.
		if(adapter.songs != null && adapter.getItemCount() != 0 && songs != null && songs.size() != 0)
		{
			recyclerView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			setSongsList(songs);

			if(dialogShowing)
			{
				loadSong(pendingPath, pendingSongText);
				adapter.selectSong(pendingPath);
			}
			else
			{
				loadSong(ringtonePath, selectedSongText);
				adapter.selectSong(ringtonePath);
			}

		}
		else
		{
			recyclerView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);

			// Full query without a duration limit; songsLoadedCallback restores the selection when
			// the results come in.
			RingtoneQueryParams params = new RingtoneQueryParams();
			params.sortOrder = sortBy;
			params.storageType = storage;
			startSongQuery(params);
		}

		// While the dialog is up, the volume keys adjust the stream that matches
		// mediaPlayerStreamType.
		dialogBuilder.dialog.setVolumeControlStream(StreamType.toAudioStream(mediaPlayerStreamType));
		dialogShowing = false;
	}

	/**
	 * The pending path wins only when both paths are non-empty and differ: pending "/a.mp3"
	 * against committed "/b.mp3" selects "/a.mp3", while an empty pending path or equal paths
	 * select the committed one. loadSong gives the adapter a fallback item when the path is not in
	 * the list. A missing name is then looked up in the list just stored.
	 */
	private void setControlStateAfterAllRingtonesWereLoaded(List<MediaItem> res)
	{
		setSongsList(res);
		if(!TextUtils.isEmpty(pendingPath) && !TextUtils.isEmpty(ringtonePath) && !pendingPath.equals(ringtonePath))
		{
			loadSong(pendingPath, pendingSongText);
			adapter.selectSong(pendingPath);
		}
		else
		{
			loadSong(ringtonePath, selectedSongText);
			adapter.selectSong(ringtonePath);
		}

		if(TextUtils.isEmpty(selectedSongText) && !TextUtils.isEmpty(ringtonePath))
		{
			setRingtoneNameFromRingtonePath(songs);
		}
	}

	/**
	 * The name is the matching item's title, else the last path segment: "/sdcard/Music/song.mp3"
	 * gives "song.mp3", while "/" splits into an empty array and is kept whole. The name goes into
	 * both text fields and is then persisted and shown as the summary; ringtonePath must not be
	 * null.
	 */
	private void setRingtoneNameFromRingtonePath(List<MediaItem> res)
	{
		final MediaItem selected = findRingtoneByPath(ringtonePath, res);
		String songName = selected != null ? selected.title : "";
		if(!TextUtils.isEmpty(songName))
		{
			selectedSongText = songName;
			pendingSongText = songName;
		}
		else
		{
			String[] sp = ringtonePath.split(File.separator);
			if(sp.length > 0)
			{
				songName = sp[sp.length - 1];
				selectedSongText = songName;
				pendingSongText = songName;
			}
			else
			{
				selectedSongText = ringtonePath;
				pendingSongText = ringtonePath;
			}
		}
		setSelectedSongText(selectedSongText);
		setRingtone(selectedSongText, ringtonePath);
		setSummary(selectedSongText);
	}

	/**
	 * The one place the list changes: this preference and the adapter get the same list, the
	 * adapter is notified, and refreshSongList reattaches it and scrolls.
	 */
	private void setSongsList(List<MediaItem> res)
	{
		this.songs = res;
		if(adapter != null)
		{
			adapter.songs = this.songs;
			adapter.notifyDataSetChanged();
		}
		refreshSongList();
	}

	/**
	 * Linear scan that returns the first item whose path equals the given path; it returns null
	 * for a null list, an empty or null path, or no match, and items with a null path never match.
	 */
	public static MediaItem findRingtoneByPath(String path, List<MediaItem> res)
	{
		if(res != null && !TextUtils.isEmpty(path))
		{
			for(int i = 0; i < res.size(); i++)
			{
				if(path.equals(res.get(i).path))
				{
					return res.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * Reattaches the adapter on each call and scrolls to the committed path read through
	 * adapter.preference, not to the pending one. setSelectedSongText runs even when no views
	 * exist yet, and it also overwrites pendingSongText.
	 */
	public final void refreshSongList()
	{
		if(recyclerView != null)
		{
			recyclerView.setAdapter(adapter);
			final int itemCount = adapter.getItemCount();
			if(adapter.songs != null && itemCount != 0)
			{
				RingtonePreference preference = adapter.preference;
				// Scroll to the currently selected ringtone; items without a path stand for the default alarm
				if(!TextUtils.isEmpty(preference.getRingtonePath()))
				{
					for(int i = 0; i < itemCount; i++)
					{
						String currentPath = preference.getRingtonePath();
						String itemPath = adapter.getSong(i).path;
						if(itemPath == null)
						{
							itemPath = "CODE_default_alarm";
						}
						if(currentPath.equals(itemPath))
						{
							recyclerView.scrollToPosition(i);
							break;
						}
					}
				}
			}
		}

		setSelectedSongText(selectedSongText);
	}

	/**
	 * Built during construction with the context cast to FragmentActivity, so constructing this
	 * preference fails with ClassCastException in any other context.
	 */
	public final RingtoneAdapter adapter = new RingtoneAdapter(this, (FragmentActivity) getContext());
	public RecyclerView recyclerView;
	public ProgressBar loadingBar;

	/**
	 * Writes only the pending text and the dialog subtitle; an empty or null string leaves the
	 * previous subtitle in place.
	 */
	public void setSelectedSongText(String str)
	{
		pendingSongText = str;
		if(!TextUtils.isEmpty(pendingSongText))
		{
			dialogBuilder.setSubtitle(pendingSongText);
		}
	}
	// </editor-fold>

	@Override
	public void setSummary(String summary)
	{
		super.setSummary(summary);
	}

	/**
	 * Only an exact SavedState is unpacked; any other state goes straight to super. If the super
	 * state shows the dialog was open, dialogShowing makes onDismissed select the pending choice.
	 */
	@Override
	public final void onRestoreInstanceState(Parcelable state)
	{
		if(state == null || !state.getClass().equals(SavedState.class))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		// Both pairs are restored before the dialog is shown again, so onDismissed can pick the
		// pending one.
		SavedState myState = (SavedState) state;
		Parcelable superState = myState.getSuperState();
		super.onRestoreInstanceState(superState);
		final String songText = myState.selectedSongText;
		selectedSongText = songText;
		pendingSongText = myState.songText;
		ringtonePath = myState.ringtonePath;
		pendingPath = myState.pendingPath;
		setSummary(songText);

		// The exact class check means a subclass of DialogPreference.SavedState does not reopen
		// the dialog.
		if(superState != null && superState.getClass().equals(com.drabedex.preference.DialogPreference.SavedState.class))
		{
			final com.drabedex.preference.DialogPreference.SavedState dialogState
				= (com.drabedex.preference.DialogPreference.SavedState) superState;
			if(dialogState != null)
			{
				if(dialogState.showing)
				{
					dialogShowing = true;
					// Reopens the dialog with its own saved state, and dialogShowing makes the
					// next onDismissed select the pending choice.
					showDialog(dialogState.dialogState);
				}
			}
		}
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		// songText carries the pending text; SavedState writes the four fields in a fixed order
		// that its parcel constructor reads in the same order.
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.selectedSongText = selectedSongText;
		state.songText = pendingSongText;
		state.ringtonePath = ringtonePath;
		state.pendingPath = pendingPath;
		return state;
	}

	/**
	 * An Enter key event is always consumed, but the search runs only on ACTION_DOWN so key-up
	 * does not start a second query. The Done action searches and hides the keyboard, and any
	 * other action returns false so the EditText handles it.
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				searchSongs();
			}

			// Return true if you have consumed the action, else false.
			return true;
		}

		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			searchSongs();
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}

		return false;
	}

	/**
	 * Never consumes the key and always defers to the superclass after its side effects. Back
	 * stops MediaPlayerService, while the call, end-call, home, camera and focus keys send it the
	 * pause action instead.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(event == null)
		{
			return super.onKeyDown(keyCode, event);
		}

		event.getAction();

		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// stop service mediaplayerservice
			Intent serviceIntent = new Intent(getContext(), MediaPlayerService.class);
			getContext().stopService(serviceIntent);
		}

		if(event.getKeyCode() == KeyEvent.KEYCODE_CALL ||
			event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL ||
			event.getKeyCode() == KeyEvent.KEYCODE_HOME ||
			event.getKeyCode() == KeyEvent.KEYCODE_CAMERA ||
			event.getKeyCode() == KeyEvent.KEYCODE_FOCUS)
		{
			// Start service with pause action
			Intent serviceIntent = new Intent("com.drabedex.alarmclock.ACTION_PAUSESONG");
			serviceIntent.setClass(getContext(), MediaPlayerService.class);
			getContext().startService(serviceIntent);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Wraps the typed text in % wildcards and binds it as four selection arguments rather than
	 * joining it into the selection string; "rock" becomes "%rock%" and is tested against artist,
	 * display name, title and album. Empty text gives "%%". Results go to songsListCallback, which
	 * replaces the list without reselecting.
	 */
	public final void searchSongs()
	{
		final String singleParamValue = "%" + searchEdit.getText().toString() + "%";
		final String[] searchArgs = new String[]{singleParamValue, singleParamValue, singleParamValue, singleParamValue};
		final String searchBy = "artist like ? OR _display_name like ? OR title like ? OR album like ?";
		RingtoneQueryParams params = new RingtoneQueryParams(searchBy, searchArgs, ringtoneMaxDuration);
		params.sortOrder = sortBy;
		params.storageType = storage;
		RingtoneLoadTask ringtoneLoadTask = new RingtoneLoadTask(params, getContext());
		ringtoneLoadTask.listeners.add(songsListCallback);
		ringtoneLoadTask.execute(new Integer[0]);
	}

	/**
	 * Returns null for an empty path, and returns a listed item as is without touching the
	 * adapter. Otherwise it builds a new item titled with songName or the last path segment
	 * ("/x/a.ogg" gives "a.ogg") and stores it as adapter.defaultSong. MediaPlayer.prepare runs
	 * synchronously on the calling thread only to read the duration in milliseconds; on failure
	 * the player is released and the item comes back without a duration.
	 */
	public final MediaItem loadSong(final String filepath, final String songName)
	{
		if(TextUtils.isEmpty(filepath))
		{
			return null;
		}

		MediaItem defaultSong = null;

		defaultSong = findRingtoneByPath(filepath, songs);
		if(defaultSong != null)
		{
			if(TextUtils.isEmpty(songName))
			{
				defaultSong.getDisplayTitle();
			}
			return defaultSong;
		}

		defaultSong = new MediaItem();
		defaultSong.path = filepath;
		if(TextUtils.isEmpty(songName))
		{
			String[] sp = filepath.split(File.separator);
			if(sp.length > 0)
			{
				defaultSong.title = sp[sp.length - 1];
			}
			else
			{
				defaultSong.title = filepath;
			}
		}
		else
		{
			defaultSong.title = songName;
		}
		adapter.defaultSong = defaultSong;

		MediaPlayer mediaPlayer = null;
		try
		{
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(filepath);
			mediaPlayer.prepare();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(mediaPlayer != null)
			{
				mediaPlayer.release();
			}
			mediaPlayer = null;
		}

		if(mediaPlayer == null)
		{
			return defaultSong;
		}

		defaultSong.duration = Integer.toString(mediaPlayer.getDuration());
		mediaPlayer.release();

		return defaultSong;
	}

	@Deprecated
	public String getRingtoneUri()
	{
		return ringtonePath;
	}

	/**
	 * Does nothing when shouldPersist() is false. The key itself gets the current time in
	 * milliseconds, so its value changes on every save even for the same ringtone; the title and
	 * path go under the suffixed keys. apply() writes asynchronously.
	 */
	public final void setRingtone(String songName, String filepath)
	{
		if(!shouldPersist())
		{
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		editor.putLong(getKey(), System.currentTimeMillis());
		editor.putString(getKey() + "_title", songName);
		editor.putString(getKey() + "_path", filepath);
		editor.apply();
	}

	/** Queries the songs again with the current sort and storage, e.g. after a permission grant. */
	public void reloadSongs()
	{
		RingtoneQueryParams params = new RingtoneQueryParams();
		params.sortOrder = sortBy;
		params.storageType = storage;
		startSongQuery(params);
	}

	public void refresh()
	{
		reloadSongs();
	}

	/** Opens the picker dialog as a tap would. */
	public void openRingtonePicker()
	{
		showDialog(null);
	}

	/**
	 * Every full list load goes through here so that defaultSound is queued and results reach
	 * songsLoadedCallback, which restores the selection; searches build their own task and skip
	 * both.
	 */
	public final void startSongQuery(RingtoneQueryParams params)
	{
		RingtoneLoadTask songsQuery = new RingtoneLoadTask(params, getContext());
		if(defaultSound != null)
		{
			songsQuery.pendingItems.add(defaultSound);
		}
		songsQuery.listeners.add(songsLoadedCallback);
		songsQuery.execute(new Integer[0]);
	}

	/**
	 * Sets both pairs to the new path, then picks the first case that matches. A given name is
	 * shown and persisted. "CODE_default_alarm" or "CODE_default", and
	 * "CODE_default_notification", get fixed resource strings without persisting. A loaded list
	 * gives the title. With no list, a query over both storages runs and ringtoneNameCallback
	 * finishes the work while the summary shows a loading text.
	 */
	public final void applyRingtone(String filepath, String songName)
	{
		ringtonePath = filepath;
		pendingPath = filepath;
		selectedSongText = songName;
		pendingSongText = songName;

		if(!TextUtils.isEmpty(songName))
		{
			setSelectedSongText(selectedSongText);
			setRingtone(selectedSongText, filepath);
			setSummary(selectedSongText);
		}
		else if("CODE_default_alarm".equals(filepath) || "CODE_default".equals(filepath))
		{
			selectedSongText = getContext().getString(StringIds.cx_preferences_ringtone_alarmclock);
			pendingSongText = getContext().getString(StringIds.cx_preferences_ringtone_alarmclock);
			setSummary(getContext().getString(StringIds.cx_preferences_ringtone_alarmclock));
		}
		else if("CODE_default_notification".equals(filepath))
		{
			selectedSongText = getContext().getString(StringIds.cx_preferences_ringtone_notification);
			pendingSongText = getContext().getString(StringIds.cx_preferences_ringtone_notification);
			setSummary(getContext().getString(StringIds.cx_preferences_ringtone_notification));
		}
		else if(songs != null)
		{
			final MediaItem selected = findRingtoneByPath(ringtonePath, songs);
			selectedSongText = selected != null ? selected.title : "";
			pendingSongText = selected != null ? selected.title : "";
			// songName is always empty on this branch because a non-empty name took the first
			// branch, so loadSong always runs and its result wins: the list title, or the file
			// name when the path is not listed.
			if(TextUtils.isEmpty(songName))
			{
				MediaItem sfi = loadSong(ringtonePath, selectedSongText);
				selectedSongText = sfi != null ? sfi.title : "";
				pendingSongText = sfi != null ? sfi.title : "";
			}
			setSelectedSongText(selectedSongText);
			setRingtone(selectedSongText, filepath);
			setSummary(selectedSongText);
		}
		else
		{
			setSummary(getContext().getString(StringIds.cx_preferences_ringtone_gettingRingtoneName));
			RingtoneQueryParams params = new RingtoneQueryParams();
			params.storageType = StorageType.BOTH;
			RingtoneLoadTask ringtoneLoadTask = new RingtoneLoadTask(params, getContext());
			ringtoneLoadTask.listeners.add(ringtoneNameCallback);
			ringtoneLoadTask.execute(new Integer[0]);
		}

		// Reselects only when the adapter holds items; otherwise the next full load selects
		// through setControlStateAfterAllRingtonesWereLoaded.
		if(adapter.songs != null && adapter.getItemCount() != 0)
		{
			adapter.selectSong(ringtonePath);
		}
	}


	/**
	 * Passes "" as the name so applyRingtone derives one.
	 */
	public void setRingtone(String filepath)
	{
		applyRingtone(filepath, "");
	}

	/**
	 * Carries both selection pairs, with songText holding the pending text; the four strings must
	 * be written and read in the same order.
	 */
	public static class SavedState extends AbsSavedState
	{
		public String selectedSongText;
		public String songText;
		public String ringtonePath;
		public String pendingPath;

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		@TargetApi(24)
		public SavedState(Parcel source, ClassLoader loader)
		{
			super(source, loader);
			selectedSongText = source.readString();
			songText = source.readString();
			ringtonePath = source.readString();
			pendingPath = source.readString();
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeString(selectedSongText);
			dest.writeString(songText);
			dest.writeString(ringtonePath);
			dest.writeString(pendingPath);
		}

		public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in, SavedState.class.getClassLoader());
			}

			@Override
			public SavedState createFromParcel(Parcel in, ClassLoader loader)
			{
				return new SavedState(in, SavedState.class.getClassLoader());
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
	}

	/**
	 * Reads the committed pair and the filters from the inherited sharedPreferences as soon as the
	 * key is known: title and path default to null, sortBy to "" (default order) and storage to
	 * INTERNAL.
	 */
	@Override
	public void setKey(String key)
	{
		super.setKey(key);
		selectedSongText = sharedPreferences.getString(getKey() + "_title", null);
		setSummary(selectedSongText);
		ringtonePath = sharedPreferences.getString(getKey() + "_path", null);
		sortBy = sharedPreferences.getString(getKey() + "_sortBy", "");
		storage = StorageType.valueOf(sharedPreferences.getString(getKey() + "_storage", StorageType.INTERNAL.name()));
	}

	public void setRingtoneMaxDuration(long maxTime)
	{
		this.ringtoneMaxDuration = maxTime;
	}

	public void setIncreasingTime(int parcelableCompatLong)
	{
		this.increasingTime = parcelableCompatLong;
	}

	public void setIncreasingStartValue(int ringtoneVolume)
	{
		this.increasingStartValue = ringtoneVolume;
	}

	public int getIncreasingTime()
	{
		return increasingTime;
	}

	public String getRingtonePath()
	{
		return ringtonePath;
	}

	public int getIncreasingStartValue()
	{
		return increasingStartValue;
	}

	public String getSelectedSongText()
	{
		return selectedSongText;
	}

	public StorageType getStorage()
	{
		return storage;
	}

	public String getSortBy()
	{
		return sortBy;
	}

	/**
	 * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks the storage access framework for audio
	 * documents that can be opened as streams.
	 */
	private Intent getSelectAudioIntent()
	{
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("audio/*");
		return intent;
	}
}

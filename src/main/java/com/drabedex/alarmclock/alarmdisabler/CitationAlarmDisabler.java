/*
 * Runs a word puzzle built from the alarm's stored quote, which must be solved before the alarm
 * can be dismissed. onCreate splits the quote on spaces and picks a mode from citationIndex. When
 * it is nonzero, one inner word is blanked and every edit of the typed text is checked against it.
 * When it is zero, three consecutive words are replaced by numbered labels and three spinners,
 * sharing one adapter over shuffledFragments, must be set to those words in order. A correct
 * answer enables the dismiss button and snooze container and reposts the ringing notification as
 * dismissable, and saved instance state carries the puzzle across recreation.
 */
package com.drabedex.alarmclock.alarmdisabler;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.b0_2;
import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import com.android.billingclient.api.Builders;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;

import app.alarm.disabler.AlarmDismissActivity;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.NotifyOptions;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import text.StringBuilderUtil;
import utils.AppUtils;

import java.util.Arrays;
import java.util.Random;

public class CitationAlarmDisabler extends AlarmDismissActivity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Split on single spaces, so two spaces in a row produce an empty fragment that counts as a
	 * word.
	 */
	public String[] quoteFragments;
	/**
	 * In typing mode a clone of quoteFragments; in ordering mode the three candidate words that
	 * every spinner lists, by adapter position.
	 */
	public String[] shuffledFragments;
	public int fragmentCount           = 0;
	/**
	 * In typing mode the index of the blanked word; in ordering mode the index of the first of the
	 * three numbered words.
	 */
	public int cutIndex;

	public CitationOptions citationOptions;
	/**
	 * One entry per adapter position, set to true when any spinner currently has that position
	 * selected.
	 */
	public boolean[]       selectedFlags;
	public TextView        quoteView;
	public String          cutWord;
	public EditText        answerInput;

	public LayoutInflater layoutInflater;
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Number of words to order, and so also the number of spinners and the adapter's item count.
	 */
	public final int slotCount = 3;

	public int[] savedSelectedIndexes;
	public Spinner[] spinners;

	/**
	 * Checks the answer on every edit, so a matching text is accepted without any submit action.
	 */
	public final TextWatcher textWatcher = new TextWatcher()
	{
		public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
		{
		}

		public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
		{
			checkAnswer(charSequence.toString());
		}

		public final void afterTextChanged(Editable editable)
		{
		}
	};

	/**
	 * Exact, case-sensitive comparison with cutWord, so punctuation attached to the word in the
	 * quote must also be typed. On a mismatch the dismiss button is disabled, and snooze stays
	 * enabled only when the alarm lacks flag 16384.
	 */
	public final void checkAnswer(String answer)
	{
		if (cutWord.equals(answer))
		{
			b0_2.showToast(this,
				AppUtils.getLocalizedString(StringIds.citationInputCorrect, this));

			View currentFocusView = getCurrentFocus();
			if (currentFocusView != null)
			{
				InputMethodManager inputManager =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
			}

			sendCompletionRequest();
			dismissButton.setEnabled(true);
			snoozeContainer.setEnabled(true);
		}
		else
		{
			dismissButton.setEnabled(false);
			snoozeContainer.setEnabled(!alarm.flags.hasFlag(16384));
		}
	}

	/**
	 * Pads each word with one trailing space and replaces the blanked word with one underscore per
	 * character; for fragments "to", "be", "free" and blankIndex 1 the result is "to __ free ".
	 */
	public final String buildBlankedQuote(int blankIndex)
	{
		StringBuilder result = new StringBuilder("");
		for (int i = 0; i < fragmentCount; i++)
		{
			if (i == blankIndex)
			{
				for (int j = 0; j < quoteFragments[i].length(); j++)
					result.append("_");
				result.append(" ");
			}
			else
				result.append(quoteFragments[i] + " ");
		}
		return result.toString();
	}

	/**
	 * Replaces the three words starting at cutIndex with labels numbered from cutIndex + 1. For
	 * example, "a b c d e" with cutIndex 1 gives "a (2) (3) (4) e ", and these numbers match the
	 * spinner tags.
	 */
	public final String buildNumberedQuote(int cutIndex)
	{
		String str = "";
		for (int i = 0; i < fragmentCount; i++)
		{
			if (i == cutIndex)
				str = StringBuilderUtil.concat(str, "(").append(cutIndex + 1).append(") ").toString();
			else if (i == cutIndex+1)
				str = StringBuilderUtil.concat(str, "(").append(cutIndex + 2).append(") ").toString();
			else if (i == cutIndex+2)
				str = StringBuilderUtil.concat(str, "(").append(cutIndex + 3).append(") ").toString();
			else
				str = StringBuilderHelpers.append(Builders.builderOf(str), quoteFragments[i], " ");
		}
		return str;
	}

	/**
	 * Reposts the ringing notification for this alarm, marked dismissable, passing on whether the
	 * launching intent reported a connected wearable (false when the extra is absent).
	 */
	public final void sendCompletionRequest()
	{
		NotifyOptions notifyOptions = new NotifyOptions(alarm.rowId);
		notifyOptions.wearableConnected = getIntent().getBooleanExtra("EXTRA_IsWearableConnected", false);
		notifyOptions.dismissable = true;

		AlarmNotifier alarmNotifier = new AlarmNotifier();
		alarmNotifier.showRingingAlarm(alarm, notifyOptions, isTestLaunch, this);
	}

	/**
	 * Throws IllegalStateException when the options cannot be read or the citation text is empty,
	 * before any view is built.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (hasNoAlarm)
			return;

		citationOptions = CitationOptions.fromBytes(alarm.optionsData, this);
		if (citationOptions == null)
			throw new IllegalStateException("Empty citation options");
		if (TextUtils.isEmpty(citationOptions.citationText))
			throw new IllegalStateException("Empty citation");

		quoteFragments = citationOptions.citationText.split(" ");
		fragmentCount = quoteFragments.length;
		// Text made only of spaces passes the emptiness check above, so the trim test catches it.
		// In ordering mode, a quote shorter than three words is also replaced by the localized
		// hint text.
		boolean useDefaultQuote = citationOptions.citationText == null || citationOptions.citationText.trim().length() == 0
			|| (citationOptions.citationIndex == 0 && fragmentCount < slotCount);

		if (citationOptions.citationIndex != 0)
		{
			if (useDefaultQuote)
			{
				citationOptions.citationText = AppUtils.getLocalizedString(StringIds.citationInputInfo, this);
				quoteFragments = citationOptions.citationText.split(" ");
				fragmentCount = quoteFragments.length;
			}

			shuffledFragments = quoteFragments.clone();

			// After recreation the random pick is skipped, because onRestoreInstanceState, which
			// Android calls after onCreate, sets cutIndex and cutWord and redraws the quote.
			if (! wasRestored)
			{
				// Pick an inner word to cut out, preferring words longer than three letters
				Random random = new Random();
				// With more than two words the range excludes the first and last word: five words
				// give nextInt(3) + 1, that is 1 to 3. With one or two words the last word is cut.
				cutIndex = fragmentCount > 2 ? random.nextInt(fragmentCount - 2) + 1 : fragmentCount - 1;
				cutWord = quoteFragments[cutIndex];

				// Makes up to five redraws. The fragmentCount test breaks out before nextInt could
				// receive zero or a negative bound.
				for (int i=0; i< 5; i++)
				{
					if (cutWord.length() > 3 || fragmentCount < 3)
						break;
					cutIndex = random.nextInt(fragmentCount - 2) + 1;
					cutWord = quoteFragments[cutIndex];
				}
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

			addInfoRow(AppUtils.getLocalizedString(StringIds.citationInputInfo, this));

			quoteView = new TextView(this);
			quoteView.setText(buildBlankedQuote(cutIndex));
			quoteView.setGravity(Gravity.CENTER);
			quoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			quoteView.setTextColor(Color.WHITE);
			extrasLayout.addView(quoteView, params);

			// A single-line field; its text is compared in full with cutWord.
			answerInput = new EditText(this);
			answerInput.setLines(1);
			answerInput.addTextChangedListener(textWatcher);

			extrasLayout.addView(answerInput, params);
		}
		else
		{
			if (useDefaultQuote)
			{
				citationOptions.citationText = AppUtils.getLocalizedString(StringIds.citationOrderInfo, this);
				quoteFragments = citationOptions.citationText.split(" ");
				fragmentCount = quoteFragments.length;
			}

			// Kept in a field because FragmentAdapter.getView inflates each spinner item with it.
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

			addInfoRow(AppUtils.getLocalizedString(StringIds.citationOrderInfo, this));
			quoteView = new TextView(this);
			quoteView.setGravity(Gravity.CENTER);
			quoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			quoteView.setTextColor(Color.WHITE);
			extrasLayout.addView(quoteView, params);
			extrasLayout.setVerticalScrollBarEnabled(true);

			if (!wasRestored)
			{
				Random   random = new Random(System.currentTimeMillis());
				// Keeps cutIndex + 2 inside the quote. Seven words give nextInt(4), so cutIndex is
				// 0 to 3, and exactly three words give a bound of 1, so cutIndex is 0.
				int upperBound  = fragmentCount- slotCount;
				if (upperBound <= 0)
					upperBound = 1;
				cutIndex        = random.nextInt(upperBound);
				shuffledFragments = new String[]
				{
					quoteFragments[cutIndex],
						quoteFragments[cutIndex + 1],
						quoteFragments[cutIndex + 2]
				};
				quoteView.setText(buildNumberedQuote(cutIndex));

				// Natural String order, in which uppercase letters sort before lowercase ones, so
				// the listed order does not follow the quote order.
				Arrays.sort(shuffledFragments);
				int equalValueCount = 0;
				for(int i=0;i< slotCount;i++)
					if (shuffledFragments[i].equals(quoteFragments[i]))
						equalValueCount++;

				// Swap first and last choice when the sorted words match the quote's leading words
				if (equalValueCount == slotCount)
				{
					shuffledFragments[0] = quoteFragments[2];
					shuffledFragments[2] = quoteFragments[0];
				}
			}
			else
				quoteView.setText(buildNumberedQuote(cutIndex));

			selectedFlags = new boolean[slotCount];

			spinners = new Spinner[slotCount];
			// A single adapter shared by all spinners, so each one lists the same three words in
			// the same order.
			FragmentAdapter adapter = new FragmentAdapter();
			int currentIndex = cutIndex;

			for (int i = 0; i < slotCount; i++)
			{
				spinners[i] = new Spinner(this);

				if (i == 0)
					spinners[i].setId(ViewIds.spinner01);
				else if (i == 1)
					spinners[i].setId(ViewIds.spinner02);
				else
					spinners[i].setId(ViewIds.spinner03);

				// A 20dp height converted to pixels for the current display density.
				spinners[i].setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						20,
						this.getResources().getDisplayMetrics())));
				spinners[i].setOnItemSelectedListener(this);
				spinners[i].setAdapter(adapter);
				// The tag is the quote number this slot stands for, matching the "(n)" labels, and
				// onItemSelected shows it as a prefix.
				spinners[i].setTag(currentIndex+1);

				currentIndex++;
				extrasLayout.addView(spinners[i], params);
			}

			// Reapplies saved positions only when exactly one position per spinner was stored.
			if (wasRestored && savedSelectedIndexes != null && savedSelectedIndexes.length == slotCount)
			{
				for(int i=0;i< slotCount;i++)
					spinners[i].setSelection(savedSelectedIndexes[i]);
			}
		}
	}

	/**
	 * Slot i is right when its selected word equals quoteFragments[cutIndex + i]. For "a b c d e"
	 * with cutIndex 1, the spinners must show "b", "c" and "d" in that order.
	 */
	public void onItemSelected(AdapterView<?> spinner, View itemContainerView, int i, long l)
	{
		TextView text = (TextView) itemContainerView;
		if (text == null)
			return;
		// Changes only the displayed view, for example to "2: b". getSelectedItem builds a fresh
		// view through getItem, so the comparison below sees the bare word.
		text.setText((Integer) spinner.getTag() + ": " + text.getText());

		selectedFlags = new boolean[spinners.length];
		for(int s=0;s< spinners.length;s++)
			selectedFlags[spinners[s].getSelectedItemPosition()] = true;

		int currentIndex = cutIndex;

		// currentIndex walks the quote in step with the spinner index.
		for(int currentSpinnerIndex=0;currentSpinnerIndex<slotCount;currentSpinnerIndex++,currentIndex++)
		{
			if (!quoteFragments[currentIndex].equals(((TextView)spinners[currentSpinnerIndex].getSelectedItem()).getText()))
			{
				// When allowSnooze is set, a wrong order leaves the dismiss button as it is.
				if (! allowSnooze)
					dismissButton.setEnabled(false);

				snoozeContainer.setEnabled(!alarm.flags.hasFlag(16384));
				return;
			}
		}

		// When allowSnooze is set, the dismiss button keeps its state and a toast confirms the
		// order instead.
		if (! allowSnooze)
		{
			dismissButton.setEnabled(true);
		}
		else
			b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.citationOrderCorrect, this));

		sendCompletionRequest();
		snoozeContainer.setEnabled(true);
	}

	public void onNothingSelected(AdapterView<?> adapterView)
	{

	}

	/**
	 * Runs after onCreate, so the views already exist and the random choices made there are
	 * overwritten with the saved ones. The typed text is restored only for citationIndex 1, and
	 * spinner positions only for 0.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (hasNoAlarm)
			return;

		cutWord = savedInstanceState.getString("KEY_CUT_WORD");
		cutIndex = savedInstanceState.getInt("KEY_CUT_WORD_INDEX");
		shuffledFragments = savedInstanceState.getStringArray("KEY_QUOTE_COPY");
		quoteFragments = savedInstanceState.getStringArray("KEY_QUOTE_FRAGMENTS");

		if (citationOptions.citationIndex == 1)
		{
			quoteView.setText(buildBlankedQuote(cutIndex));
			String typedText = savedInstanceState.getString("KEY_ENTERED_TEXT", "");
			answerInput.setText(typedText);
			checkAnswer(typedText);
		}
		else if (citationOptions.citationIndex == 0)
		{
			quoteView.setText(buildNumberedQuote(cutIndex));
			savedSelectedIndexes = savedInstanceState.getIntArray("KEY_SELECTED_INDEXES");
			if (savedSelectedIndexes != null && savedSelectedIndexes.length == slotCount)
			{
				for(int i=0;i< slotCount;i++)
				{
					// Setting a new adapter makes each spinner rebuild its item views from the
					// restored shuffledFragments before the saved position is selected.
					FragmentAdapter adapter = new FragmentAdapter();
					spinners[i].setAdapter(adapter);
					spinners[i].setSelection(savedSelectedIndexes[i]);
				}
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (hasNoAlarm)
			return;

		outState.putString("KEY_CUT_WORD", cutWord);
		outState.putInt("KEY_CUT_WORD_INDEX", cutIndex);
		outState.putStringArray("KEY_QUOTE_COPY", shuffledFragments);
		outState.putStringArray("KEY_QUOTE_FRAGMENTS", quoteFragments);

		// Spinner positions are stored only when all three spinners exist, which matches the
		// length check on restore.
		if (citationOptions.citationIndex == 1 && answerInput != null && answerInput.getText() != null)
			outState.putString("KEY_ENTERED_TEXT", answerInput.getText().toString());
		else if (citationOptions.citationIndex == 0 && spinners != null && spinners.length == slotCount)
		{
			int[] spinnerIndexes = new int[slotCount];
			for (int i = 0; i < slotCount; i++)
				spinnerIndexes[i] = spinners[i].getSelectedItemPosition();
			outState.putIntArray("KEY_SELECTED_INDEXES", spinnerIndexes);
		}
	}

	/**
	 * Always reports three items, each inflated with the word from shuffledFragments at the same
	 * position. getItem returns a new view rather than the word, and onItemSelected reads the text
	 * from that view.
	 */
	public final class FragmentAdapter extends BaseAdapter
	{
		@Override
		public final int getCount()
		{
			return slotCount;
		}

		@Override
		public final Object getItem(int position)
		{
			return getView(position, null, null);
		}

		@Override
		public final long getItemId(int position)
		{
			return 0L;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled view when one is passed in, replacing only its text.
			View viewItem = convertView;
			if (viewItem == null)
				viewItem = layoutInflater.inflate(LayoutIds.citationSpinnerItem, null);
			TextView text1 = (TextView) viewItem.findViewById(android.R.id.text1);
			text1.setText(shuffledFragments[position]);
			return viewItem;
		}
	}
}

/*
 * Poses a random arithmetic problem that must be answered before the alarm can be dismissed.
 * onCreate reads the difficulty from the alarm's stored options and builds a formula string
 * together with its expected answer as a decimal string. The formula is shown as the input hint,
 * and a text watcher compares every edit with the answer. A match reposts the ringing notification
 * as dismissable and enables dismiss and snooze; saved instance state keeps the formula, the
 * answer and the typed text.
 */
package com.drabedex.alarmclock.alarmdisabler;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.b0_2;

import com.android.billingclient.api.MathProblem;
import com.drabedex.alarmclock.alarmdisabler.options.MathProblemOptions;
import com.google.android.material.textfield.TextInputLayout;

import app.alarm.disabler.AlarmDismissActivity;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.NotifyOptions;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

import java.util.Random;

public class MathProblemDisabler extends AlarmDismissActivity
{
	public MathProblem problem;
	public EditText answerInput;
	public TextInputLayout answerLayout;

	public final static int DEFAULT_INDEX = 0;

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

	public final void checkAnswer(String answer)
	{
		// Exact string comparison, so "07" or " 7" does not match "7", and a negative answer must
		// include its minus sign.
		if (((String) problem.answer).equals(answer))
		{
			b0_2.showToast(this,
				AppUtils.getLocalizedString(StringIds.mathProblemSolved, this));
			View currentFocusView = getCurrentFocus();
			if (currentFocusView != null)
			{
				InputMethodManager inputManager =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
			}

			NotifyOptions notifyOptions = new NotifyOptions(alarm.rowId);
			notifyOptions.wearableConnected = getIntent().getBooleanExtra("EXTRA_IsWearableConnected", false);
			notifyOptions.dismissable = true;

			AlarmNotifier alarmNotifier = new AlarmNotifier();
			alarmNotifier.showRingingAlarm(alarm, notifyOptions, isTestLaunch, this);

			dismissButton.setEnabled(true);
			snoozeContainer.setEnabled(true);
		}
		else
		{
			dismissButton.setEnabled(false);
			// Snooze stays enabled on a wrong answer only when the alarm lacks flag 16384.
			snoozeContainer.setEnabled(!alarm.flags.hasFlag(16384));
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (hasNoAlarm)
			return;

		// Difficulty 0 selects one of four one-step problems and 1 selects one of four two-step
		// forms; any other value selects one of three forms with parentheses.
		int index = MathProblemOptions.fromBytes(alarm.optionsData).difficulty;
		if (index != 0)
		{
			if (index != 1)
			{
				index = new Random(System.currentTimeMillis()).nextInt(3);
				if (index != 0)
				{
					if (index != 1)
					{
						Random random = new Random(System.currentTimeMillis());
						problem = new MathProblem();
						// Choosing c = a * b makes c / b exact. For index 3, a 4, b 5, d 2, e 3
						// and f 10, the formula is "3 * 20 / 5 * (2 * 3 - 10)" with answer 12 * -4
						// = -48.
						index = random.nextInt(2) + 3;
						int a = random.nextInt(8) + 2;
						int b = random.nextInt(8) + 2;
						int c = a * b;
						int d = random.nextInt(3) + 2;
						int e = random.nextInt(3) + 2;
						int f = random.nextInt(25) + 5;
						problem.setFormula(
							Integer.toString(index) + " * " + c + " / " + b
								+ " * (" + d + " * " + e + " - " + f + ")");
						problem.answer = Integer.toString((d * e - f) * (index * c / b));
					}
					else
					{
						Random random = new Random(System.currentTimeMillis());
						problem = new MathProblem();
						// For index 20, a 3, b 4, d 5, e 2 and f 3, the formula is "20 - 12 / 4 *
						// (5 - 2 * 3)" with answer 20 - 3 * -1 = 23.
						index = random.nextInt(48) + 2;
						int a = random.nextInt(8) + 2;
						int b = random.nextInt(8) + 2;
						int c = a * b;
						int d = random.nextInt(28) + 2;
						int e = random.nextInt(3) + 2;
						int f = random.nextInt(2) + 3;
						problem.setFormula(
							Integer.toString(index) + " - " + c + " / " + b
								+ " * (" + d + " - " + e + " * " + f + ")");
						problem.answer = Integer.toString(index - (d - e * f) * (c / b));
					}
				}
				else
				{
					Random random = new Random(System.currentTimeMillis());
					problem = new MathProblem();
					index = random.nextInt(18) + 2;
					int a = random.nextInt(16) + 4;
					int b = random.nextInt(8) + 2;
					int c = random.nextInt(48) + 2;
					// For index 5, a 6, b 3 and c 7, the answer is (5 + 6) * 3 + 7 = 40.
					problem.setFormula("(" + Integer.toString(index) + " + " + a + ")" + " * " + b + " + " + c);
					problem.answer = Integer.toString((index + a) * b + c);
				}
			}
			else
			{
				index = new Random(System.currentTimeMillis()).nextInt(4);
				if (index != 0)
				{
					if (index != 1)
					{
						if (index != 2)
						{
							problem = new MathProblem();
							Random random = new Random(System.currentTimeMillis());
							index = random.nextInt(8) + 2;
							int a = random.nextInt(7) + 3;
							// b is a multiple of a, so b / a is exact; with index 4, a 3, c 5, d 2
							// and e 3 the answer is 12 / 3 * 5 - 2 * 3 = 14.
							int b = index * a;
							int c = random.nextInt(8) + 2;
							int d = random.nextInt(8) + 1;
							int e = random.nextInt(7) + 1;
							problem.setFormula(Integer.toString(b) + " / " + a + " * " + c + " - " + d
								+ " * " + e);
							problem.answer = Integer.toString(b / a * c - d * e);
						}
						else
						{
							problem = new MathProblem();
							Random random = new Random(System.currentTimeMillis());
							index = random.nextInt(8) + 1;
							int a = random.nextInt(7) + 1;
							// a starts at 1 here, so "b / 1" is possible and b / a again divides
							// exactly.
							int b = index * a;
							int c = random.nextInt(95) + 5;
							int d = random.nextInt(8) + 2;
							int e = random.nextInt(8) + 2;
							problem.setFormula(Integer.toString(b) + " / " + a + " + " + c + " + " + d + " * "
								+ e);
							problem.answer = Integer.toString(d * e + (b / a + c));
						}
					}
					else
					{
						problem = new MathProblem();
						Random random = new Random(System.currentTimeMillis());
						index = random.nextInt(5) + 5;
						int a = random.nextInt(8) + 2;
						int b = random.nextInt(8) + 2;
						int c = random.nextInt(7) + 3;
						// The answer can be negative, for example 5 - 9 * 9 + 3 = -73, which the
						// signed input type allows.
						problem.setFormula(Integer.toString(index) + " - " + a + " * " + b + " + " + c);
						problem.answer = Integer.toString(index - a * b + c);
					}
				}
				else
				{
					problem = new MathProblem();
					Random random = new Random(System.currentTimeMillis());
					index = random.nextInt(7) + 3;
					int a = random.nextInt(8) + 2;
					int b = random.nextInt(8) + 2;
					// Multiplication binds first, so the answer is a * b + index.
					problem.setFormula(Integer.toString(index) + " + " + a + " * " + b);
					problem.answer = Integer.toString(a * b + index);
				}
			}
		}
		else
		{
			int i = new Random(System.currentTimeMillis()).nextInt(4);
			if (i != 0)
			{
				if (i != 1)
				{
					if (i != 2)
					{
						Random random = new Random(System.currentTimeMillis());
						problem = new MathProblem();
						int j = random.nextInt(7) + 3;
						int k = random.nextInt(8) + 2;
						int m = j * k;
						// m is built as a product, so the quotient is always a whole number from 3
						// to 9.
						problem.setFormula(Integer.toString(m) + " / " + k);
						problem.answer = Integer.toString(m / k);
					}
					else
					{
						Random random = new Random(System.currentTimeMillis());
						problem = new MathProblem();
						int j = random.nextInt(7) + 3;
						int k = random.nextInt(8) + 2;
						problem.setFormula(Integer.toString(j) + " * " + k);
						problem.answer = Integer.toString(j * k);
					}
				}
				else
				{
					Random random = new Random(System.currentTimeMillis());
					problem = new MathProblem();
					int j = random.nextInt(90) + 10;
					int k = random.nextInt(90) + 10;
					// Retry a few times so the operands differ noticeably
					if (Math.abs(j - k) < 10)
					{
						// Makes at most five redraws of k. A difference of exactly 10 keeps the
						// loop running, and after five tries the last k is used whatever it is.
						// The result can be negative.
						for (int m = 0; m < 5; m++)
						{
							k = random.nextInt(90) + 10;
							if (Math.abs(j - k) > 10)
								break;
						}
					}
					problem.setFormula(Integer.toString(j) + " - " + k);
					problem.answer = Integer.toString(j - k);
				}
			}
			else
			{
				Random random = new Random(System.currentTimeMillis());
				problem = new MathProblem();
				int j = random.nextInt(90) + 10;
				int k = random.nextInt(90) + 10;
				// Same redraw as in the subtraction case, applied to a sum of two two-digit
				// numbers.
				if (Math.abs(j - k) < 10)
				{
					for (int m = 0; m < 5; m++)
					{
						k = random.nextInt(90) + 10;
						if (Math.abs(j - k) > 10)
							break;
					}
				}
				problem.setFormula(Integer.toString(j) + " + " + k);
				problem.answer = Integer.toString(j + k);
			}
		}
		addInfoRow(AppUtils.getLocalizedString(StringIds.mathProblemInfo, this));
		// With a parent given, inflate attaches the layout to extrasLayout and returns
		// extrasLayout itself, so the lookups below search that parent.
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
			LayoutIds.mathProblemInput, extrasLayout);
		answerLayout = (TextInputLayout) layout.findViewById(
			ViewIds.mathAnswerLayout);
		answerLayout.setHint((String) problem.formula);
		answerInput = (EditText) layout.findViewById(ViewIds.mathAnswer);
		// Signed numeric input, since several problem forms can produce negative answers.
		answerInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		answerInput.addTextChangedListener(textWatcher);
	}

	/**
	 * onCreate draws a new random problem on each recreation, so the saved formula and answer
	 * replace it here before the typed text is restored and rechecked.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (hasNoAlarm)
			return;

		problem.answer = savedInstanceState.getString("KEY_MATH_FORMULA_RESULT");
		problem.formula = savedInstanceState.getString("KEY_MATH_FORMULA_PATTERN");
		answerLayout.setHint((String) problem.formula);
		answerInput.setHint((String) problem.formula);

		String answer = savedInstanceState.getString("KEY_MATH_FORMULA_ANSWER", "");

		answerInput.setText(answer);

		checkAnswer(answer);
	}

	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (hasNoAlarm)
			return;

		outState.putString("KEY_MATH_FORMULA_RESULT", (String) problem.answer);
		outState.putString("KEY_MATH_FORMULA_PATTERN", (String) problem.formula);

		// Only the typed text is optional; the formula and answer are always stored.
		if (answerInput.getText() != null)
			outState.putString("KEY_MATH_FORMULA_ANSWER", answerInput.getText().toString());
	}
}

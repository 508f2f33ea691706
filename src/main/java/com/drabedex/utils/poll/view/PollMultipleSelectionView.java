/*
 * Shows a multiple-choice poll question as a column of checkboxes, one per answer label, and keeps
 * the checked answers in the default SharedPreferences. bindQuestion needs question set and a
 * non-empty formId, reads any saved answers, and checks the matching boxes. Each toggle rebuilds
 * the full list of checked answer values and saves it through AppGlobals.join with "#".
 */
package com.drabedex.utils.poll.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppGlobals;

import java.util.ArrayList;
import java.util.List;

import poll.PollIds;
import poll.PollLayouts;
import pollview.PollQuestionView;

public class PollMultipleSelectionView extends PollQuestionView {
  public static final int DEFAULT_INDEX = 0;
  /**
   * Index i here, in question.answerLabels and in question.answerValues all refer to the same
   * answer.
   */
  public CheckBox[] checkBoxes;
  public LinearLayout answersLayout;

  /**
   * Inflating into this view in the constructor is what lets bindQuestion find poll_txtQuestion
   * and poll_layAnswers later.
   */
  public PollMultipleSelectionView(Context mContext, AttributeSet attrs) {
    super(mContext, attrs);
    ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(PollLayouts.cxpoll_view_poll_multiple, this);
  }

  @Override
  public final void bindQuestion() {
    TextView txtQuestion = findViewById(PollIds.poll_txtQuestion);
    txtQuestion.setText(question.questionText);

    answersLayout = findViewById(PollIds.poll_layAnswers);

    // Sized from answerLabels, and answerValues is read with the same indices, so answerValues
    // must be at least as long as answerLabels.
    checkBoxes = new CheckBox[question.answerLabels.length];

    boolean isPertsaved = true;
    String answers;
    Context context = getContext();
    // This check runs before any checkbox is created, because formId is part of the preference
    // key.
    if (TextUtils.isEmpty(question.formId)) {
      throw new IllegalStateException(
          "You must set GooglePoll form ID before getting question answer");
    }
    // For example, formId "f1" and questionId "q2" give the key "f1_q2".
    String key = question.formId + "_" + question.questionId;
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    // A missing entry comes back as "", which is treated as nothing saved.
    answers = sp.getString(key, "");
    if (TextUtils.isEmpty(answers)) {
      isPertsaved = false;
    }
    String[] savedAnswers = null;
    if (isPertsaved) {
      savedAnswers = AppGlobals.o(answers);
    }
    for (int i = 0; i < question.answerLabels.length; i++) {
      checkBoxes[i] = (CheckBox) LayoutInflater.from(getContext())
          .inflate(PollLayouts.cxpoll_view_checkbox, null);
      checkBoxes[i].setText(question.answerLabels[i]);
      answersLayout.addView(checkBoxes[i]);
      // Saved entries are matched against the answer value; a value that equals several entries is
      // still just checked once.
      if (isPertsaved) {
        for (int j = 0; j < savedAnswers.length; j++) {
          if (question.answerValues[i].equals(savedAnswers[j])) {
            checkBoxes[i].setChecked(true);
          }
        }
      }
      // The listener is attached after the saved state is restored, so setChecked during restore
      // does not trigger a write.
      checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // The whole set is rebuilt from every box in answer order rather than from the one box
          // that changed. With boxes 0 and 2 checked, the list is answerValues[0],
          // answerValues[2].
          List<String> answers = new ArrayList<String>();
          for (int j = 0; j < checkBoxes.length; j++) {
            if (checkBoxes[j].isChecked()) {
              answers.add(question.answerValues[j]);
            }
          }
          String[] ans = new String[answers.size()];
          answers.toArray(ans);
          String answersString = AppGlobals.join("#", ans);
          SharedPreferences sp =
              PreferenceManager.getDefaultSharedPreferences(getContext());
          // The value is stored under question.getPreferenceKey(), not under the key built above,
          // and commit() writes synchronously before the callback returns.
          sp.edit().putString(question.getPreferenceKey(), answersString).commit();
        }
      });
    }
  }
}

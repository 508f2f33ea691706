/*
 * Adds a puzzle to the alarm dismiss screen: three buttons carry the digits 1, 2 and 3 in a
 * shuffled order, and the dismiss button is enabled once the tapped sequence ends in 1, 2, 3.
 * onCreate places the button row in extrasLayout, wires all three buttons to one shared listener,
 * and then sets their labels.
 */
package com.drabedex.alarmclock.alarmdisabler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alarm.disabler.AlarmDismissActivity;
import utils.AppUtils;

import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import java.util.Random;

public class OneTwoThreeDisabler extends AlarmDismissActivity {
    /**
     * Starts as null, so the first tap gives "null" plus the digit; only the tail is checked, so
     * the match still works.
     */
    public String enteredDigits;

    public final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override public final void onClick(View v) {
            enteredDigits += ((TextView) v).getText();
            // Only the last three taps count, so after wrong taps the user can simply tap the
            // sequence again.
            if (enteredDigits.endsWith("123"))
                dismissButton.setEnabled(true);
        }
    };

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When hasNoAlarm is set, stops after the base setup, so no buttons are created.
        if (hasNoAlarm) return;

        addInfoRow(AppUtils.getLocalizedString(StringIds.lhn_123wucskmsg, this));
        final LayoutInflater inflater = getLayoutInflater();
        // With a non-null root, inflate attaches the layout to extrasLayout and returns that root,
        // so the lookups below search the whole extras area.
        final LinearLayout view = (LinearLayout) inflater.inflate(LayoutIds.lhn_ibfkyfanx_dlnahxbxwxq, extrasLayout);
        final TextView button1 = (TextView) view.findViewById(ViewIds.jslauDnlmldns_Brw1);
        button1.setOnClickListener(digitClickListener);
        final TextView button2 = (TextView) view.findViewById(ViewIds.jslauDnlmldns_Brw2);
        button2.setOnClickListener(digitClickListener);
        final TextView button3 = (TextView) view.findViewById(ViewIds.jslauDnlmldns_Brw3);
        button3.setOnClickListener(digitClickListener);

        // None of the four orders is 1, 2, 3, so the user must read the labels before tapping.
        final String[][] possibleLayouts = new String[][]{
                new String[]{"1", "3", "2"},
                new String[]{"2", "3", "1"},
                new String[]{"2", "1", "3"},
                new String[]{"3", "1", "2"}
        };

        final String[] usedLayout = possibleLayouts[new Random(System.currentTimeMillis()).nextInt(possibleLayouts.length)];
        button1.setText(usedLayout[0]);
        button2.setText(usedLayout[1]);
        button3.setText(usedLayout[2]);
    }
}

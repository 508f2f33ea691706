/*
 * Supplies the base detail screen with one fixed layout and picks its message string from
 * listPosition.
 */
package com.drabedex.alarmclock.tutorial;

import app.ui.base.BaseDetailActivity;

import app.layout.LayoutIds;
import ads.consent.StringIds;

public class AlarmTutorialActivity extends BaseDetailActivity {
    @Override
    public final int getLayoutId() {
        return LayoutIds.lhn_isybhslh_hjrxytjt_gteo;
    }

    @Override
    public final int getMessageId() {
        // Positions 0 to 5 each map to their own string; any other value, including a negative
        // one, falls to the default string.
        switch (listPosition) {
            case 0:  return StringIds.cbexzyfe_EnnsmsyhAwjzc;
            case 1:  return StringIds.cbexzyfe_WgalDpwbAwjzc;
            case 2:  return StringIds.cbexzyfe_CqlmwrAuhcv;
            case 3:  return StringIds.cbexzyfe_TavffAjjyx;
            case 4:  return StringIds.cbexzyfe_AfhAzppv;
            case 5:  return StringIds.cbexzyfe_AfwvoaAuhcv;
            default: return StringIds.cbexzyfe_QmljyAjjyx;
        }
    }
}

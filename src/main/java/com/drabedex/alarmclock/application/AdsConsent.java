/*
 * Supplies the localized texts for the ads consent dialog set up by the parent class: the title,
 * message and policy text, and the positive, negative and neutral button labels. Each getter looks
 * up one string id for the given context. The class stays abstract, so a subclass completes it.
 */
package com.drabedex.alarmclock.application;

import android.content.Context;

import utils.AppUtils;

import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

public abstract class AdsConsent extends com.drabedex.utils.system.android.eula.ads.AdsConsent {
    @Override
    public final String getTitle(Context context) {
        // The title is resolved through AppGlobals.strings() instead of AppUtils.
        return AppGlobals.strings().a().a(StringIds.le_jliChzcwwu_AbbNzcAbqhiov, context);
    }

    @Override
    public final String getPositiveText(Context context) {
        return AppUtils.getLocalizedString(StringIds.le_jliChzcwwu_qrwCsnkaWamdPapOudnyd, context);
    }

    @Override
    public final String getNegativeText(Context context) {
        return AppUtils.getLocalizedString(StringIds.le_jliChzcwwu_qrwCzwbysnqWaciAsq, context);
    }

    @Override
    public final String getMessage(Context context) {
        // The message joins two localized strings with a line break.
        return AppUtils.getLocalizedString(StringIds.le_jliChzcwwu_rmwapwbMfbz, context) + "\n" +
                AppUtils.getLocalizedString(StringIds.le_jliChzcwwu_rmwapwb_lxfPjx, context);
    }

    @Override
    public final String getPolicyText(Context context) {
        return AppUtils.getLocalizedString(StringIds.lhn_itx_oyfbfbi_yyteijj_bydrdm, context);
    }

    @Override
    public final String getNeutralText(Context context) {
        return AppUtils.getLocalizedString(StringIds.le_jliChzcwwu_igcsp, context);
    }
}

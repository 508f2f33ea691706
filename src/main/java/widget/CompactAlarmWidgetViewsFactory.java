/*
 * Builds the same alarm list widget rows as its parent, drawn with a different row layout returned
 * by getLayoutId.
 */
package widget;

import android.content.Context;

import app.layout.LayoutIds;

public final class CompactAlarmWidgetViewsFactory extends AlarmWidgetViewsFactory {
	public CompactAlarmWidgetViewsFactory(Context context) {
		super(context);
	}

	@Override
	public final int getLayoutId() {
		return LayoutIds.lhn_eyizqd_ujgi_mhct_yyxy;
	}
}

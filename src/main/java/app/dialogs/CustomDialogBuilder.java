/*
 * Builds and shows a Dialog from fields the caller sets beforehand, then reports a yes/no result
 * to a DialogResultListener. create inflates a fixed layout and fills in the title, the message,
 * three text buttons and an optional image button. It places an optional custom view in a
 * message-style or a list-style container, stacks the buttons vertically when any label is wide,
 * and sets paddings by which of title, message and custom view exist. Button listeners store a
 * code in buttonResult and dismiss; onDismiss reports whether that code is -1, and resultDelivered
 * limits each showing to one report. The back key reports false directly.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.NeverMatchingDateRule;
import app.res.drawable.R;
import com.drabedex.preference.CalendarPreference;
import ads.consent.StringIds;
import com.google.android.material.button.MaterialButton;

@Deprecated
public final class CustomDialogBuilder implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {
    /**
     * Code of the last pressed button; create resets it to -2, and onDismiss treats only -1 as
     * positive.
     */
    public int               buttonResult;
    public View              customView;
    public DialogResultListener resultListener;
    /**
     * Set once a result has reached resultListener; show clears it, and onDismiss and onKey check
     * or set it so each closing reports once.
     */
    public boolean           resultDelivered;
    public CharSequence      title;
    public CharSequence      message;
    public CharSequence      positiveText;
    public boolean           positiveVisible;
    public CharSequence      negativeText;
    public boolean           negativeVisible;
    public boolean           neutralVisible = false;
    public View.OnClickListener neutralClickListener;
    public CustomViewListener   customViewListener;
    /**
     * Zero leaves the image button unconfigured; any other value becomes its image.
     */
    public int               iconResId;
    public Dialog            dialog;
    public final DialogViews views = new DialogViews();
    /**
     * When non-zero, this layout is inflated and used instead of customView.
     */
    public int               layoutResId;
    public boolean           applyPanelBackground = false;
    public boolean           adjustSoftInput      = false;
    public final Context     context;
    public TextView          titleView;
    public TextView          subtitleView;
    /**
     * create casts a non-null host to CalendarPreference, so any other implementation fails there.
     */
    public DialogPreferenceHost preferenceHost;
    /**
     * Forces the list container for a custom view even when it holds no ListView or RecyclerView.
     */
    public boolean           forceListLayout = false;
    /**
     * When true, a custom list gets no bottom padding in the title-only case.
     */
    public boolean           customBottomPadding;

    public final class DialogViews {
        public ViewGroup          additionalMessageContainer;
        public ViewGroup          customListContainer;
        public ViewGroup          messageContainer;
        public LinearLayout       buttonPanelContainer;
        public ViewGroup titleContainer;
        public ViewGroup titleButtonsContainer;

        public MaterialButton positiveButton;
        public MaterialButton negativeButton;
        public MaterialButton neutralButton;
        public ImageButton        neutralImageButton;
    }

    /**
     * Both text buttons start visible, with labels read from two fixed string resource IDs; the
     * other flags start false.
     */
    public CustomDialogBuilder(Context ctx) {
        this.positiveVisible = true;
        this.negativeVisible = true;
        this.applyPanelBackground = false;
        this.adjustSoftInput = false;
        this.resultDelivered = false;
        this.forceListLayout = false;
        this.context = ctx;

        this.positiveText = ctx.getString(17039370);
        this.negativeText = ctx.getString(17039360);
    }

    /**
     * Each call makes a new Dialog and replaces the previous one in dialog and views.
     */
    public Dialog create(Bundle savedInstanceState) {
        if (this.preferenceHost != null) {
            CalendarPreference p = (CalendarPreference) this.preferenceHost;

            // A host whose date rule never matches keeps only the negative button and relabels it
            // with a close text.
            if (p.dateRule instanceof NeverMatchingDateRule) {
                this.positiveVisible = false;
                this.negativeText = p.getContext().getString(StringIds.btnEulaClose);
            }
        }

        // Resets the result so any closing other than the positive button reports false.
        this.buttonResult = -2;
        this.dialog = new Dialog(this.context);
        Dialog dialog = this.dialog;
        final Context context = this.context;
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.drabedex_custom_dialog_material);
        this.titleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertTitle);
        this.titleView.setText(this.title);

        this.subtitleView = (TextView) dialog.findViewById(R.id.drabedexDialog_alertSubtitle);
        this.subtitleView.setText(null);
        if (TextUtils.isEmpty(null)) {
            this.subtitleView.setVisibility(8);
        } else {
            this.subtitleView.setVisibility(0);
        }


        this.views.titleContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layTitleContainer);
        this.views.titleButtonsContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_drabedexDialog_layTitleButtons);


        // dialog is already assigned here, so updateMessage's null check passes and the message is
        // bound now.
        updateMessage();

        this.views.positiveButton = (MaterialButton) dialog.findViewById(R.id.drabedexDialog_btnPositive);

        this.views.positiveButton.setText(this.positiveText);
        this.views.positiveButton.setOnClickListener(new PositiveClickListener(this));
        this.views.positiveButton.setVisibility(this.positiveVisible ? View.VISIBLE : View.GONE);

        this.views.negativeButton = (MaterialButton) dialog.findViewById(R.id.drabedexDialog_btnNegative);

        this.views.negativeButton.setText(this.negativeText);
        this.views.negativeButton.setOnClickListener(new NegativeClickListener(this));
        this.views.negativeButton.setVisibility(this.negativeVisible ? View.VISIBLE : View.GONE);

        this.views.neutralButton = (MaterialButton) dialog.findViewById(R.id.drabedexDialog_btnNeutral);

        this.views.neutralButton.setText(null);
        this.views.neutralButton.setOnClickListener(new NeutralClickListener(this));
        this.views.neutralButton.setVisibility(this.neutralVisible && !TextUtils.isEmpty(null) ? View.VISIBLE : View.GONE);

        // A caller-supplied listener replaces the default one, so that click neither sets
        // buttonResult nor dismisses unless the listener does.
        if (this.neutralClickListener != null) {
            this.views.neutralButton.setOnClickListener(this.neutralClickListener);
        }

        this.views.neutralImageButton = (ImageButton) dialog.findViewById(R.id.drabedexDialog_btnNeutralImage);
        // The image button gets an image and listeners only when iconResId is non-zero; otherwise
        // it keeps its layout state.
        if (this.iconResId != 0) {
            this.views.neutralImageButton.setImageResource(this.iconResId);
            this.views.neutralImageButton.setOnClickListener(new NeutralImageClickListener(this));
            this.views.neutralImageButton.setVisibility(this.neutralVisible ? View.VISIBLE : View.GONE);
            if (this.neutralClickListener != null) {
                this.views.neutralImageButton.setOnClickListener(this.neutralClickListener);
            }
        }

        View custom = null;
        boolean hasCustomView = false;
        boolean isListView = false;
        // layoutResId takes precedence over customView; the inflated view has no parent, so it can
        // be added directly.
        if (this.layoutResId != 0) {
            custom = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResId, null);
        } else if (this.customView != null) {
            // A reused view may still sit in an earlier dialog's container, and Android refuses to
            // add a view that already has a parent, so it is detached first.
            if (this.customView.getParent() != null) {
                ((ViewGroup) this.customView.getParent()).removeView(this.customView);
            }

            custom = this.customView;
        }

        this.views.additionalMessageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_additionalMessageViewContainer);

        this.views.customListContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layCustomListViewContainer);
        this.views.messageContainer = (ViewGroup) dialog.findViewById(R.id.drabedexDialog_layMessageContainer);
        if (custom != null) {
            // Binding happens before the view is placed in the dialog.
            if (this.customViewListener != null) {
                this.customViewListener.onBindDialogView(custom);
            }

            // Example: a LinearLayout wrapping a RecyclerView goes to the list container and the
            // message container is hidden; a layout of plain fields goes to the additional message
            // container.
            if (!containsScrollable(custom) && !this.forceListLayout) { // Simple message like layout
                hasCustomView = true;
                this.views.additionalMessageContainer.setVisibility(View.VISIBLE);
                this.views.additionalMessageContainer.removeAllViews();
                this.views.additionalMessageContainer.addView(custom);
                this.views.customListContainer.setVisibility(View.GONE);
            } else { // List layout
                hasCustomView = true;
                this.views.customListContainer.setVisibility(View.VISIBLE);
                this.views.customListContainer.removeAllViews();
                this.views.customListContainer.addView(custom);
                this.views.messageContainer.setVisibility(View.GONE);
                isListView = true;
            }
        } else {
            // With no custom view both custom containers are hidden, and the message area is
            // hidden too when there is no message.
            this.views.customListContainer.setVisibility(View.GONE);
            this.views.additionalMessageContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(message)) {
                this.views.messageContainer.setVisibility(View.GONE);
            }
        }

        // The whole panel is hidden when none of the three button flags is set.
        if (!this.positiveVisible && !this.negativeVisible && !neutralVisible) {
            dialog.findViewById(R.id.drabedexDialog_buttonPanel).setVisibility(View.GONE);
        }

        this.views.buttonPanelContainer = (LinearLayout) dialog.findViewById(R.id.drabedexDialog_buttonPanelContainer);

        // If any label is wide, the horizontal row is rebuilt as a vertical stack in the order
        // positive, neutral, negative, image button.
        if (this.isWideButton(this.views.positiveButton) || this.isWideButton(this.views.neutralButton) || this.isWideButton(this.views.negativeButton)) {
            this.views.buttonPanelContainer.setOrientation(LinearLayout.VERTICAL);
            this.views.buttonPanelContainer.removeAllViews();

            // In the stack, a multi-line or very wide label gets a different gravity.
            if (this.views.positiveButton.getLineCount() > 1 || this.isVeryWideButton(this.views.positiveButton)) {
                this.views.positiveButton.setGravity(8388629);
            }

            this.views.buttonPanelContainer.addView(this.views.positiveButton);
            if (this.views.neutralButton.getLineCount() > 1 || this.isVeryWideButton(this.views.neutralButton)) {
                this.views.neutralButton.setGravity(8388629);
            }

            this.views.buttonPanelContainer.addView(this.views.neutralButton);
            if (this.views.negativeButton.getLineCount() > 1 || this.isVeryWideButton(this.views.negativeButton)) {
                this.views.negativeButton.setGravity(8388629);
            }

            this.views.buttonPanelContainer.addView(this.views.negativeButton);
            this.views.buttonPanelContainer.addView(this.views.neutralImageButton);
        }

        // Reads the theme's buttonsPanelBackground drawable; on failure the error is logged and
        // the panel keeps its background.
        if (this.applyPanelBackground) {
            View panel = dialog.findViewById(R.id.drabedexDialog_buttonPanel);

            try {
                int[] sysAttrs = new int[]{R.attr.buttonsPanelBackground};
                TypedArray a = this.context.getTheme().obtainStyledAttributes(sysAttrs);
                a.getResourceId(0, 0);
                Drawable d = a.getDrawable(0);
                a.recycle();
                panel.setBackgroundDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Paddings depend on which parts exist; with neither a title nor a message, no padding is
        // changed.
        int padding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogPadding_material);
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) { // Only title, no message
            // Title only, with no custom view: the title gets padding on all four sides.
            if (!hasCustomView) {
                this.views.titleContainer.setPadding(padding, padding, padding, padding);
            } else if (hasCustomView) { // Only custom layout
                // With a custom view the title loses its bottom padding, and the list container,
                // or else the message container, starts with the smaller title-to-message gap.
                int messagePadding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);

                // Custom layout, no message
                this.views.titleContainer.setPadding(padding, padding, padding, 0);

                // Apply padding to custom list items container
                if (isListView) {
                    int bottomPadding = customBottomPadding ? 0 : padding;
                    this.views.customListContainer.setPadding(padding, messagePadding, padding, bottomPadding);
                }
                // Apply padding to messages container for straight custom layout
                else {
                    this.views.messageContainer.setPadding(padding, messagePadding, padding, padding);
                }
            }
        } else if (!TextUtils.isEmpty(message) && TextUtils.isEmpty(title)) { // Message, no title
            // Message only: the title bar is removed and the message gets full padding.
            this.views.titleContainer.setVisibility(View.GONE);
            this.views.messageContainer.setPadding(padding, padding, padding, padding);
        } else if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) { // Title and message
            int messagePadding = (int) context.getResources().getDimension(R.dimen.drabedex_dialogTitleMessagePadding);

            this.views.titleContainer.setPadding(padding, padding, padding, 0);

            this.views.messageContainer.setPadding(padding, messagePadding, padding, padding);
        }
        dialog.setOnKeyListener(this);

        // State is restored only after every view exists, so the saved view state has targets.
        if (savedInstanceState != null) {
            dialog.onRestoreInstanceState(savedInstanceState);
        }

        if (this.adjustSoftInput) {
            dialog.getWindow().setSoftInputMode(37);
        }

        // Registered last; onDismiss then runs on every dismissal, guarded by resultDelivered.
        dialog.setOnDismissListener(this);
        return dialog;
    }

    /**
     * Converts the label's measured pixel width to dp by dividing by densityDpi / 160. Example: at
     * 480 dpi, a 360 px label is 120 dp, which is over 100, so it counts as wide.
     */
    public boolean isWideButton(MaterialButton pb) {
        if (pb.getText() != null || pb.getText().length() != 0) {
            float density = this.context.getResources().getDisplayMetrics().densityDpi / 160.0F;
            float textSize = pb.getPaint().measureText((String) pb.getText());
            if (textSize / density > 100.0F) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same dp measure as isWideButton with a 240 dp threshold; the 360 px label at 480
     * dpi (120 dp) is not very wide.
     */
    public boolean isVeryWideButton(MaterialButton pb) {
        if (pb.getText() != null || pb.getText().length() != 0) {
            float density = this.context.getResources().getDisplayMetrics().densityDpi / 160.0F;
            float textSize = pb.getPaint().measureText((String) pb.getText());
            if (textSize / density > 240.0F) {
                return true;
            }
        }

        return false;
    }

    /**
     * False before create and after dismissal.
     */
    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Does nothing before create; afterwards it rebinds the text, enables link clicks when needed
     * and toggles visibility.
     */
    public void updateMessage() {
        if (this.dialog == null) {
            return;
        }

        TextView tv = (TextView) this.dialog.findViewById(R.id.drabedexDialog_message);

        tv.setText(this.message);

        if (!TextUtils.isEmpty(this.message)) {
            // Links become clickable when the plain text holds an http or https address, or when a
            // Spanned message carries URLSpans.
            if (this.message.toString().contains("http://") || this.message.toString().contains("https://")) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else  if (this.message instanceof Spanned) {
                Spanned s = (Spanned)message;
                URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                if (spans != null && spans.length > 0) {
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        tv.setVisibility(TextUtils.isEmpty(this.message) ? 8 : 0);
    }

    /**
     * Stores the title for the next create and updates the live title view if there is one.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /** Shows text under the title of a showing dialog; empty text hides the line. */
    public void setSubtitle(CharSequence subtitle) {
        // The subtitle is not stored, so a call before create has no effect, and create clears it
        // again.
        if (this.subtitleView != null) {
            this.subtitleView.setText(subtitle);
            this.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Depth-first search for a ListView or RecyclerView anywhere in the tree; a plain View or an
     * empty group yields false.
     */
    public static boolean containsScrollable(View v) {
        if (v instanceof ListView) {
            return true;
        }

        if (v instanceof RecyclerView) {
            return true;
        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;

            for (int i = 0; i < vg.getChildCount(); i++) {
                if (containsScrollable(vg.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clears resultDelivered so a reused builder reports again, then builds a new dialog and shows
     * it.
     */
    public void show(Bundle savedInstanceState) {
        this.resultDelivered = false;
        this.create(savedInstanceState);
        this.dialog.show();
    }

    /**
     * Stores the button code that onDismiss later compares with -1.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        this.buttonResult = which;
    }

    /**
     * Reports buttonResult == -1 as the outcome once per showing; later calls only set the flag
     * again.
     */
    @Override public void onDismiss(DialogInterface arg0) {
        if (!this.resultDelivered && this.resultListener != null) {
            this.resultListener.onDialogClosed(this.buttonResult == -1);
        }

        this.resultDelivered = true;
    }

    /**
     * Back reports false, marks the result delivered before dismissing so onDismiss stays silent,
     * and consumes the key; other keys pass through.
     */
    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.resultListener != null) {
                this.resultListener.onDialogClosed(false);
            }

            this.resultDelivered = true;
            this.dialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}

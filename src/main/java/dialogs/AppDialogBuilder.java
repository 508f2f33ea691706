/*
 * Fields are set first, then create builds the views in code and stores them in views. Once the
 * views exist, setTitle and applyMessage update the shown dialog; before that they only store the
 * value. The layout has a title, a scrolling body with the message and an optional custom view,
 * and a row of neutral, negative and positive buttons. Each button dismisses the dialog and then
 * tells resultListener whether it was the positive one.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialogs.DialogResultListener;

/**
 * Builds the app's plain dialog: a title, a message or a custom view, and up to three buttons.
 * The result listener hears which kind of button, positive or not, closed it.
 */
public class AppDialogBuilder {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public String positiveButtonText;
    public String negativeButtonText;
    public boolean showPositiveButton = true;
    public boolean showNegativeButton = true;
    public boolean showNeutralButton = true;
    public boolean cancelable = true;
    public DialogResultListener resultListener;
    public Dialog dialog;
    public final Views views = new Views();

    public static final class Views {
        public TextView titleView;
        public TextView messageView;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
    }

    public AppDialogBuilder(Context context) {
        this.context = context;
        // Defaults come from the platform's OK and Cancel strings, so the context must be usable
        // at construction.
        this.positiveButtonText = context.getString(android.R.string.ok);
        this.negativeButtonText = context.getString(android.R.string.cancel);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (views.titleView != null) {
            views.titleView.setText(title);
        }
    }

    /** Shows the current message in a dialog that is already built. */
    public void applyMessage() {
        if (views.messageView != null) {
            views.messageView.setText(message);
            // A null or empty message hides the view, so a custom view shown alone has no blank
            // line above it.
            views.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public Dialog create(Bundle savedInstanceState) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels for the screen density; at density 2.0 this gives 32.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        views.titleView = new TextView(context);
        views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        views.titleView.setText(title);
        views.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(views.titleView);

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        views.messageView = new TextView(context);
        content.addView(views.messageView);
        applyMessage();
        if (customView != null) {
            // A view can have only one parent, so it is detached first. This lets create run again
            // with the same custom view.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            content.addView(customView);
        }
        scroll.addView(content);
        // Height 0 with weight 1 gives the scroll view the space left after the title and buttons.
        // Long content then scrolls while the buttons stay in view.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Added first, so the buttons sit left to right as neutral, negative, positive.
        views.neutralButton = button(buttons, null, showNeutralButton, false);
        views.negativeButton = button(buttons, negativeButtonText, showNegativeButton, false);
        views.positiveButton = button(buttons, positiveButtonText, showPositiveButton, true);
        root.addView(buttons);

        dialog.setContentView(root);
        // Governs back press and touches outside the dialog; button clicks dismiss it either way.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private TextView button(LinearLayout parent, String text, boolean shown, boolean isPositive) {
        TextView button = new TextView(context);
        button.setText(text);
        // Raw pixels, unlike the density-scaled padding of the root.
        button.setPadding(24, 24, 24, 24);
        // A button shows only when its flag is set and it has text; null text counts as empty.
        button.setVisibility(shown && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            // Dismisses before notifying, so the listener runs after the dialog is closed. The
            // field is read at click time, so this is the dialog from the latest create call.
            dialog.dismiss();
            if (resultListener != null) {
                // Only button clicks report a result; back press and outside touches never reach
                // the listener here.
                resultListener.onDialogClosed(isPositive);
            }
        });
        parent.addView(button);
        return button;
    }
}

/*
 * Shows each translation entry as a list row with its language name, a progress bar, percent text
 * and a flag image. Binding turns the percent into a fraction for a ProgressDrawable. It maps the
 * locale code to a drawable name, through a fixed table or by taking the country part of the code.
 * It then looks that name up among the app's drawables. Each row gets a click listener that
 * reaches back to this adapter's item listener.
 */
package app.translate;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.translate.res.IdRes;
import app.translate.res.LayoutRes;
import flags.LocaleFlags;

public final class TranslationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final AppTranslation translations;
    /**
     * Must be a TranslationFragment.FragmentItemListener, since ItemClickListener casts it on
     * click.
     */
    public final ItemListener listener;

    public TranslationAdapter(Context context, AppTranslation translations, ItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.translations = translations;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Delegates to the shared AppTranslation, so the row count follows that list.
        return this.translations.getTranslationCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemHolder instances are created here, so the cast holds.
        TranslationAdapter.ItemHolder itemHolder = (TranslationAdapter.ItemHolder)holder;
        Translation translation = this.translations.getTranslation(position);
        itemHolder.languageView.setText(translation.getLocaleName());
        // Percent to fraction: 75.0 becomes 0.75, which ProgressDrawable multiplies by the row
        // width.
        float progressValue = (float)(translation.getProgress() / 100.0D);
        // A new drawable is made for each bind, so recycled rows never keep another entry's
        // progress.
        ProgressDrawable progressDrawable = new ProgressDrawable();
        progressDrawable.progress = progressValue;
        Paint paint = new Paint();
        progressDrawable.paint = paint;
        paint.setColor(-16753496);
        // Setting alpha after the colour replaces the colour's own alpha with 80 of 255, making
        // the bar translucent.
        paint.setAlpha(80);
        Paint paint2 = new Paint();
        paint2.setColor(-11513776);
        itemHolder.progressView.setBackgroundDrawable(progressDrawable);


        // Double.toString keeps the decimal part: 87.5 shows as "87.5%" and 100 as "100.0%".
        String progress = Double.toString(translation.getProgress()) + "%";
        itemHolder.progressTextView.setText(progress);

        // Map the locale code to the name of a flag drawable
        String flagName = translation.getLocaleCode();
        // Some language codes are not flag names, so they are mapped by hand. Codes with several
        // candidate countries go to LocaleFlags.selectCountry with the listed names, and its
        // result is used as the name.
        if ("en".equals(flagName)) {
            flagName = LocaleFlags.selectCountry("us", new String[]{"us", "gb"});
        } else if ("ko".equals(flagName)) {
            flagName = "kr";
        } else if ("sq".equals(flagName)) {
            flagName = "al";
        } else if ("fa".equals(flagName)) {
            flagName = "ir";
        } else if ("uk".equals(flagName)) {
            flagName = "ua";
        } else if ("cs".equals(flagName)) {
            flagName = "cz";
        } else if ("da".equals(flagName)) {
            flagName = "dk";
        } else if ("el".equals(flagName)) {
            flagName = "gr";
        } else if ("sq" .equals(flagName)|| "tl".equals(flagName)) {
            flagName = "ph";
        } else if ("fil".equals(flagName)) {
            flagName = "ph";
        } else if ("ka".equals(flagName)) {
            flagName = "ge";
        } else if ("he".equals(flagName) || "iw".equals(flagName)) {
            flagName = "il";
        } else if ("ja".equals(flagName)) {
            flagName = "jp";
        } else if ("ca".equals(flagName)) {
            flagName = "es_ct";
        } else if ("sv".equals(flagName)) {
            flagName = "se";
        } else if ("hi".equals(flagName) || "ta".equals(flagName) || "te".equals(flagName) || "ur".equals(flagName)) {
            flagName = "in";
        } else if ("in".equals(flagName)) {
            flagName = "id";
        } else if ("sl".equals(flagName)) {
            flagName = "si";
        } else if ("et".equals(flagName)) {
            flagName = "ee";
        } else if ("vi".equals(flagName)) {
            flagName = "vn";
        } else if ("ig".equals(flagName)) {
            flagName = "ng";
        } else if ("sw".equals(flagName)) {
            flagName = "tz";
        } else if ("bn".equals(flagName)) {
            flagName = LocaleFlags.selectCountry("bd", new String[]{"bd", "in"});
        } else if ("de".equals(flagName)) {
            flagName = LocaleFlags.selectCountry("de", new String[]{"de", "at", "ch", "lu", "li"});
        } else if ("ar".equals(flagName)) {
            flagName = LocaleFlags.selectCountry("ae", new String[]{"ae", "eg", "jo", "kw", "om", "qa", "sa", "sd", "sy", "tn", "ye"});
        } else if ("sr".equals(flagName)) {
            flagName = LocaleFlags.selectCountry("rs", new String[]{"rs", "ba", "xk"});
        } else if (flagName.length() == 6) {
            flagName = flagName.substring(4, 6).toLowerCase();
        } else if (flagName.length() == 5) {
            flagName = flagName.substring(3, 5).toLowerCase();
        }

        // getIdentifier returns 0 when no drawable has that name.
        int imgId = this.context.getResources().getIdentifier(flagName, "drawable", this.context.getPackageName());

        itemHolder.flagView.setImageResource(imgId);
        // The listener keeps this row's entry, so a click refers to the entry bound last.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, translation));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int id = LayoutRes.cx_app_translate_item;

        View view = this.inflater.inflate(id, parent, false);
        // getItemViewType is not overridden, so viewType, and with it the tag, is always 0.
        view.setTag(viewType);
        return new ItemHolder(view);
    }

    public interface ItemListener {
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView languageView;

        public final TextView progressTextView;
        public final View progressView;
        public final ImageView flagView;

        public ItemHolder(View view) {
            super(view);
            this.languageView = view.findViewById(IdRes.app_translate_language);
            this.progressTextView = view.findViewById(IdRes.app_translate_progressText);
            this.progressView = view.findViewById(IdRes.app_translate_progress);
            this.flagView = view.findViewById(IdRes.app_translate_imgFlag);
        }
    }
}

/*
 * Opens the web page of a clicked translation by adding the entry's url path to a fixed address.
 * It starts a VIEW intent from the hosting fragment's context.
 */
package app.translate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final TranslationAdapter adapter;
    public final Translation translation;
    public ItemClickListener(TranslationAdapter adapter, Translation translation) {
        this.adapter = adapter;
        this.translation = translation;
    }

    @Override
    public final void onClick(View view) {
        TranslationAdapter.ItemListener listenerInterface = this.adapter.listener;
        Translation clicked = this.translation;

        // Needs the adapter's FragmentItemListener. This cast sits outside the try, so any other
        // listener type throws here.
        TranslationFragment.FragmentItemListener itemListener = (TranslationFragment.FragmentItemListener) listenerInterface;

        try {
            String url = "https://translator.example" + clicked.getUrl();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            itemListener.getFragment().getContext().startActivity(intent);
            return;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}

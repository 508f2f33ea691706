/*
 * Screen listing app translations and their progress. onCreateView inflates the layout and stores
 * its views. onActivityCreated then either hands the cached result of the shared AppTranslations
 * straight to a callback, or queues a fetch on its executor. The callback hides the loading state
 * and shows either the list or the empty view. It also scrolls to the entry that matches the
 * loader's locale.
 */
package app.translate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.res.IdRes;
import app.translate.res.LayoutRes;

import com.drabedex.view.progressable.ProgressableLayout;

public class TranslationFragment extends Fragment {
    public final TranslationAdapter.ItemListener listener = new FragmentItemListener();
    /**
     * Set in onCreateView, which runs before onActivityCreated reads it.
     */
    public Views views;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        views.progressLayout.a(this);
        Context context = this.getContext();
        // Runs at once below when a result is cached, or later on the handler's thread after a
        // fetch.
        AppTranslations.LoadCallback loadCallback = new AppTranslations.LoadCallback() {
            @Override
            public final void onLoaded(AppTranslation appTranslation) {
                TranslationFragment fragment = TranslationFragment.this;

                // A fetch can finish after the screen is gone; in that case nothing is touched.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed() && !fragment.isRemoving()) {
                    fragment.views.progressLayout.b(fragment);
                    int index = 0;
                    if (appTranslation != null && !appTranslation.isEmpty()) {
                        // 8 is View.GONE and 0 is View.VISIBLE.
                        fragment.views.emptyView.setVisibility(8);
                        fragment.views.recyclerView.setVisibility(0);
                        TranslationAdapter translationAdapter = new TranslationAdapter(fragment.getContext(), appTranslation, fragment.listener);
                        fragment.views.recyclerView.setAdapter(translationAdapter);
                        // Uses the locale given to AppTranslations, not the fragment's own
                        // configuration.
                        Translation translation = appTranslation.findTranslation(AppTranslations.instance.locale);

                        if (translation != null) {
                            index = 0;

                            // Find the position of the translation for the current locale
                            while(true) {
                                if (index >= translationAdapter.getItemCount()) {
                                    index = -1;
                                    break;
                                }

                                if (translationAdapter.translations.getTranslation(index).equals(translation)) {
                                    break;
                                }

                                ++index;
                            }

                            // Position 0 is already at the top and -1 means not found, so only
                            // positive positions scroll.
                            if (index > 0) {
                                fragment.views.recyclerView.scrollToPosition(index);
                            }

                        }
                    } else {
                        fragment.views.emptyView.setVisibility(0);
                        fragment.views.recyclerView.setVisibility(8);
                    }
                }

            }
        };
        AppTranslations appTranslations = AppTranslations.instance;
        if (appTranslations == null) {
            // AppTranslations.instance must be set before this screen is shown.
            throw new RuntimeException("Call AppTranslations.init");
        } else {
            // A cached result, even an empty one, is reused without a new request. A null cache,
            // after no load or a failed one, triggers a fetch.
            if (appTranslations.translations != null) {
                loadCallback.onLoaded(appTranslations.translations);
            } else {
                appTranslations.executor.execute(new FetchTask(appTranslations, context, loadCallback));
            }

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ViewGroup root = (ViewGroup)inflater.inflate(LayoutRes.cx_app_translate, container, false);
        Views holder = new Views();
        holder.progressLayout = root.findViewById(IdRes.listProgressLayout);
        TextView infoView = root.findViewById(IdRes.app_translate_info);
        RecyclerView recyclerView = (RecyclerView)(holder.recyclerView = root.findViewById(IdRes.app_translate_list));
        holder.emptyView = root.findViewById(IdRes.app_translate_empty_list);
        this.views = holder;
        this.getContext();
        // 1 is RecyclerView.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        return root;
    }

    /** Item listener of the list; gives click handling access to this fragment. */
    public final class FragmentItemListener implements TranslationAdapter.ItemListener {
        /**
         * ItemClickListener calls this to reach the fragment's context.
         */
        public TranslationFragment getFragment() {
            return TranslationFragment.this;
        }
    }

    /**
     * View references filled in onCreateView.
     */
    public final class Views {
        public RecyclerView recyclerView;
        public ProgressableLayout progressLayout;
        public LinearLayout emptyView;
    }
}

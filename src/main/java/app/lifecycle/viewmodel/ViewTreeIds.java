/*
 * Exposes the lifecycle library's view-tree store owner id as a static field.
 */
package app.lifecycle.viewmodel;

public final class ViewTreeIds {
    public static int view_tree_view_model_store_owner = androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner;
}

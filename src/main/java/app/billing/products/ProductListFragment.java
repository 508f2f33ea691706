/*
 * Base fragment that lists purchasable products in a RecyclerView, with a wait view and an error
 * view. Subclasses supply the SKU types, the product groups and the query itself. loadProducts
 * shows the wait view, builds a ProductClickHandler from the subclass's group map and queries the
 * first SKU type. It passes a ProductRetryTask so the second type is queried afterwards, or
 * queries the second type directly when the first has no keys. A connectivity receiver registered
 * in onCreate and removed in onDestroy reloads products when the network returns while
 * productsManager's connectionState is 0.
 */
package app.billing.products;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.ProductClickHandler;
import app.resources2.DimenIds;
import app.resources2.MiscIds;
import app.resources2.ViewIds;
import billing.ConnectionTask;
import billing.DataSource;
import billing.ProductsManager;
import network.NetworkType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ProductListFragment extends Fragment {

  public ProductsManager productsManager;
  public RecyclerView recyclerView;
  public ProductAdapter adapter;
  public View waitView;
  public TextView errorView;

  public DataSource dataSource;

  /**
   * Acts only while the screen is active and the manager reports connectionState 0 after the
   * network is back; it shows the wait view and reloads.
   */
  public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (ProductListFragment.this.isScreenActive()) {
        if (NetworkType.isConnected(context) &&
            productsManager != null && productsManager.connectionState == 0) {
          getActivity().runOnUiThread(new LoadingStateTask(ProductListFragment.this, true));
          loadProducts();
        }
      }
    }
  };

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // The receiver is registered only while a live host exists; if registration is skipped, the
    // exception from unregistering in onDestroy is caught and printed.
    if (this.isScreenActive()) {
      try {
        this.getActivity().registerReceiver(this.connectivityReceiver, filter);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    View view = inflater.inflate(MiscIds.product_list, group, false);
    // These views are cached in fields that the posted UI tasks use, so onCreateView must have run
    // before any task executes.
    this.errorView = (TextView)view.findViewById(ViewIds.error_textview);
    this.recyclerView = (RecyclerView)view.findViewById(ViewIds.list);
    this.waitView = view.findViewById(ViewIds.screen_wait);
    this.adapter = new ProductAdapter();
    this.recyclerView.setAdapter(this.adapter);
    Resources resources = this.requireContext().getResources();
    // The spacing decoration is given the adapter plus the header and row gap dimensions,
    // converted from pixels to int.
    this.recyclerView.addItemDecoration(new ProductSpacingDecoration(this.adapter, (int)resources.getDimension(DimenIds.header_gap), (int)resources.getDimension(DimenIds.row_gap)));
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (this.productsManager != null) {
      // The billing connection is ended when the fragment is destroyed, before the receiver is
      // removed.
      this.productsManager.endConnection();
    }

    if (this.connectivityReceiver != null) {
      try {
        this.getActivity().unregisterReceiver(this.connectivityReceiver);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // On resume, a connection is started only when connectionState is 0, with a ConnectionTask
    // wrapping the same manager.
    if (this.productsManager != null && this.productsManager.connectionState == 0) {
      this.productsManager.startConnection(new ConnectionTask(productsManager));
    }
  }

  /**
   * The default is no groups; SkuDetailsResponseHandler then turns each valid product into its own
   * standalone item.
   */
  public LinkedHashMap<String, String[]> getProductGroups() {
    return new LinkedHashMap<>();
  }

  /**
   * Its keys decide which items the response handler shows and in what order; the same map also
   * feeds the ProductClickHandler.
   */
  public abstract LinkedHashMap createProductGroupMap(ProductsManager productsManager);

  public final void loadProducts() {
    getActivity().runOnUiThread(new LoadingStateTask(this, true));
    if (isScreenActive()) {
      ArrayList products = new ArrayList<>();
      ProductClickHandler groupBuilder = new ProductClickHandler(adapter, createProductGroupMap(this.productsManager));
      adapter.clickHandler = groupBuilder;
      // getSkuIds is read at index 0 and, on other paths, at index 1, so it must return at least
      // two SKU types.
      ArrayList<String> firstSkus = groupBuilder.resolver.getKeysByType(this.getSkuIds()[0]);
      if (firstSkus.size() > 0) {
        // The products list is shared with the retry task, so items of the second type are
        // appended after those of the first.
        this.showProductList(products, firstSkus, this.getSkuIds()[0], new ProductRetryTask(this, groupBuilder, products));
      } else {
        ArrayList<String> secondSkus = groupBuilder.resolver.getKeysByType(this.getSkuIds()[1]);
        if (secondSkus.size() > 0) {
          this.showProductList(products, secondSkus, this.getSkuIds()[1], null);
        } else {
          if (this.isScreenActive()) {
            this.getActivity().runOnUiThread(new ErrorMessageTask(this, "No products to show."));
          }

          // With neither type having keys, the error text is shown and loading ends without any
          // query.
          this.getActivity().runOnUiThread(new LoadingStateTask(this, false));
        }
      }
    }

  }

  /**
   * Queries the given SKUs of one type and fills the products list; onComplete is null when no
   * further type should follow.
   */
  public abstract void showProductList(List products, ArrayList skuList, String inputSkuId, ProductRetryTask onComplete);

  public abstract String[] getSkuIds();

  /**
   * False when the host is missing, finishing or destroyed, or when the fragment is being removed.
   */
  public boolean isScreenActive() {
    return this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed() && !this.isRemoving();
  }
}

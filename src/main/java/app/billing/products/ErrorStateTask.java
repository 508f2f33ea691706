/*
 * Shows a billing error on the product screen: it hides the wait view, shows the error view and
 * picks the text from the error code. The texts are produced by an ErrorMessages decoder. Codes 2,
 * 3 and 6 first check connectivity and show one shared text when offline. When online, codes 2 and
 * 3 show a text followed by the code and the detail. Code -2 shows HTML text, code 0 shows a fixed
 * text, and every remaining case falls through to the text after the switch.
 */
package app.billing.products;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.activity.b0_2;
import app.crypto.ErrorMessages;
import network.NetworkType;

public final class ErrorStateTask implements Runnable {

  public final ProductListFragment fragment;
  public final int errorCode;
  public final String errorDetail;

  public ErrorStateTask(ProductListFragment fragment, int errorCode, String errorDetail) {
    this.fragment = fragment;
    this.errorCode = errorCode;
    this.errorDetail = errorDetail;
  }

  @Override
  public final void run() {
    this.fragment.waitView.setVisibility(View.GONE);
    this.fragment.errorView.setVisibility(View.VISIBLE);
    // A new decoder is created on each run, before any case needs it.
    ErrorMessages messages = b0_2.s("troedrianlejlugi");
    switch (this.errorCode) {
      case -2:
        // The link movement method is set before the HTML text so that links in the spanned text
        // respond to taps.
        this.fragment.errorView.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned spanned = Html.fromHtml(messages.decode("pCfbl0QzZQthn5MSIpKv9XAlepL9OgAp66DRUMYFt0hEL2zjipgVY+mdtzTtktas3UXDFVKtxWRH7j2Xyp0WEOvE7mg3RB65W9YBJcp4SxWq3BIXln7LgZZYpX/zOuRmDva9YZyEazDCOyzasNBizrtNn/B5lZ+Z/wBe3MiVFQgwo/SsjZMxuLps6Nz5TO5Sb0L89wlBF2CQm9DfE5Szc9vzvrscLK869RJyRDh2DXXmMvyguLLH8reWTBrQ8pZQnVLbTLaJzOjUJetRi2m7dg=="));
        this.fragment.errorView.setText(spanned);
        return;
      case 0:
        this.fragment.errorView.setText(messages.decode("q0eA0QkmElSGRiXtAohhVAUCcY8s3aXIHUDv2ChrPPpHyOi9C5xfLeBC6bCdk2+K"));
        return;
      case 2:
        // Without a network connection, the shared offline text replaces the code-specific one and
        // the detail is not shown.
        if (!NetworkType.isConnected(this.fragment.getActivity())) {
          this.fragment.errorView.setText(messages.decode("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
          return;
        }

        // The detail is appended on a new line with the code; a detail of "timeout" ends the text
        // with "(2: timeout)".
        this.fragment.errorView.setText(messages.decode("M6qmdLVmG3chvYSP9OoCsb7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2") + "\n(2: " + this.errorDetail + ")");
        return;
      case 3:
        if (!NetworkType.isConnected(this.fragment.getActivity())) {
          this.fragment.errorView.setText(messages.decode("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
          return;
        }

        this.fragment.errorView.setText(messages.decode("7hVzCXDIk11EkOiUvGsjrHJFqc8W4All/lyUlWDwoA381TeWYILULp23RlrhNBWj0SRz0c6v8/PYWH9RE4QeZmxM93yGqa7ZvocY05jIGUA=") + "\n(3: " + this.errorDetail + ")");
        return;
      case 6:
        if (!NetworkType.isConnected(this.fragment.getActivity())) {
          this.fragment.errorView.setText(messages.decode("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
          return;
        }
        // Code 6 with a network connection leaves the switch and is handled like any unlisted
        // code.
        break;
      default:
        break;
    }

    // Every other code shows the generic message
    this.fragment.errorView.setText(messages.decode("7hVzCXDIk11EkOiUvGsjrL7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2") + "\n(6: " + this.errorDetail + ")");
  }
}

/*
 * Applies the account credential to each Drive request and then sets 60-second connect and read
 * timeouts.
 */
package app.drive;

import java.io.IOException;

import credential.AccountCredential;
import http.HttpCall;
import http.RequestInitializer;

public final class TimeoutInterceptor implements RequestInitializer {

  public final AccountCredential delegate;

  public TimeoutInterceptor(AccountCredential delegate) {
    this.delegate = delegate;
  }

  @Override
  public void initialize(HttpCall request) throws IOException {
    // Timeouts are set after the credential runs, so they override any it set.
    delegate.initialize(request);
    request.connectTimeout = 60 * 1000;
    request.readTimeout = 60 * 1000;
  }
}

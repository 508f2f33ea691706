/*
 * Callback pair through which the consent flow reports either a form error or success.
 */
package ads.consent;

public interface ConsentCallback {
    void onError(final ads.consent.ConsentFormError p0);

    void onSuccess();
}

package app.alarm.days;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.activity.b0_2;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.dialog.AgreementDialogFragment;
import app.coroutines.CoroutineUtils;
import app.crypto.ErrorMessages;
import license.CheckOptions;
import license.LicenseChecker;
import license.LicenseRequest;
import lookup.LookupNames;
import app.security.EncryptedPreferences;
import app.security.EncryptedValueDecoder;
import settings.LicenseSettings;
import ads.consent.StringIds;
import trial.TrialInfo;
import utils.AppUtils;

public class LicenseCheckFragment extends AgreementDialogFragment {
    @Override
    public final void onAccepted(boolean successField) {
        if (successField) {
            Context context = getActivity();
            String licenseKey = AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, context)
                    + AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, context)
                    + AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, context)
                    + AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, context)
                    + AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, context);
            TrialInfo trial = new TrialInfo();
            trial.version = "10";
            trial.count = 10L;
            trial.durationMillis = 5184000000L;
            AppUtils context2 = new AppUtils();
            Context appContext1 = context.getApplicationContext();
            String string = Settings.Secure.getString(appContext1.getContentResolver(), "android_id");
            TelephonyManager manager = (TelephonyManager) appContext1.getSystemService("phone");
            try {
                string = manager.getDeviceId();
            } catch (SecurityException unused) {
                // exception is ignored
            }
            Object secureRandom = LicenseChecker.random;
            byte[] KEY = {
                    'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'
            };
            String byteValue = appContext1.getPackageName();
            EncryptedValueDecoder encryptedValueDecoder = new EncryptedValueDecoder();
            try {
                ErrorMessages errorMessages = b0_2.s("pieclafoarluwria");
                encryptedValueDecoder.stringCrypto = errorMessages;
                encryptedValueDecoder.keyPrefix = errorMessages
                        .decrypt("Sue6LcyaOFXJTyVTmc6bQ0Pd7qGqcH3tR/87AyiGwvFqrIgEmkXytLYGa52xrQPb");
                SecretKeyFactory secretKeyFactory = SecretKeyFactory
                        .getInstance(errorMessages.decrypt(""));
                SecretKey secretKey = secretKeyFactory.generateSecret(
                        new PBEKeySpec(
                                (byteValue + string).toCharArray(),
                                KEY,
                                1024,
                                256
                        )
                );
                byte[] byteArray = secretKey.getEncoded();
                SecretKey secretKey2 = new SecretKeySpec(byteArray, "AES");
                byte[] IV = {
                        16,
                        74,
                        71,
                        -80,
                        32,
                        101,
                        -47,
                        72,
                        117,
                        -14,
                        0,
                        -29,
                        70,
                        65,
                        -12,
                        74
                };
                encryptedValueDecoder.encryptCipher = Cipher.getInstance(
                        errorMessages.decrypt("")
                );
                encryptedValueDecoder.encryptCipher.init(
                        1,
                        secretKey2,
                        new IvParameterSpec(IV)
                );
                encryptedValueDecoder.decryptCipher = Cipher.getInstance(
                        errorMessages.decrypt("")
                );
                encryptedValueDecoder.decryptCipher.init(
                        2,
                        secretKey2,
                        new IvParameterSpec(IV)
                );
            } catch (GeneralSecurityException gse) {
                String secretKeyFactory2 = encryptedValueDecoder.stringCrypto.decrypt("gvfCdGrVDCID0oaY2wCMbsJEuc7vSCj6KB8zZXvmLaP=");
                throw new RuntimeException(secretKeyFactory2);
            }
            LicenseSettings licenseSettings = new LicenseSettings();
            licenseSettings.checkCount = 0L;
            licenseSettings.enabled = true;
            licenseSettings.trial = trial;
            Context context2a = appContext1.getApplicationContext();
            WeakReference<Context> _context = new WeakReference<>(context2a);
            SharedPreferences prefs = appContext1.getSharedPreferences("caczlapiutriaprlako", 0);
            licenseSettings.prefs = new EncryptedPreferences(prefs, encryptedValueDecoder);
            licenseSettings.retryLimit = Integer.parseInt((licenseSettings.prefs).getString(
                    "cacstluspoethoazoun3",
                    Integer.toString(69)
            ));
            licenseSettings.trialStart = Long.parseLong((licenseSettings.prefs).getString(
                    "cactiajoucrieswiehl3",
                    "0"
            ));
            licenseSettings.trialEnd = Long.parseLong((licenseSettings.prefs).getString(
                    "cacriablajlebriehle3",
                    "0"
            ));
            licenseSettings.lastServerCheck = Long.parseLong((licenseSettings.prefs).getString(
                    "cacqiufriacrouplusp3",
                    trial.version
            ));
            licenseSettings.lastLocalCheck = Long.parseLong((licenseSettings.prefs).getString(
                    "cackouvieqoavlafriu3",
                    "0"
            ));
            LicenseChecker licenseChecker = new LicenseChecker(appContext1, licenseSettings, licenseKey);
            synchronized (licenseChecker) {
                Calendar calendar = Calendar.getInstance();
                long millis = calendar.getTimeInMillis();
                if (licenseChecker.settings.validate(millis, true) == 13) {
                    AppUtils.isEnabled = true;
                    AppUtils.isShown = false;
                    AppUtils.isCancelled = false;
                    AppUtils.errorCode = 0;
                } else {
                    CheckOptions checkOptions = new CheckOptions();
                    checkOptions.firstCheck = true;
                    checkOptions.firstCheck = PreferenceManager.getDefaultSharedPreferences(licenseChecker.context).contains("Ml6C9l3KouzOamiU") ^ true;
                    LicenseSettings licenseSettings2 = licenseChecker.settings;
                    AppUtils appUtils = new AppUtils();
                    int nextInt = LicenseChecker.random.nextInt();
                    String hashKey = licenseChecker.hashKey;
                    String signKey = licenseChecker.signKey;
                    LicenseRequest licenseRequest = new LicenseRequest(licenseSettings2, appUtils, context2, nextInt, hashKey, signKey, checkOptions);
                    if (licenseChecker.service == null) {
                        try {
                            ErrorMessages errorMessages = b0_2.s("vleklazlacriedie");
                            String action = errorMessages.decrypt("");
                            Intent orderService = new Intent(action);
                            orderService.setPackage(errorMessages.decrypt(""));
                            if (licenseChecker.context.bindService(orderService, licenseChecker, 1)) {
                                licenseChecker.pending.offer(licenseRequest);
                            } else {
                                licenseChecker.processRequest(licenseRequest);
                            }
                        } catch (SecurityException exception) {
                            CoroutineUtils.reportError(exception);
                            context2.setErrorState(15);
                        }
                    } else {
                        licenseChecker.pending.offer(licenseRequest);
                        licenseChecker.processPending();
                    }
                }
            }
            long millis = System.currentTimeMillis();
            Context appContext1b = context.getApplicationContext();
            appContext1b.getSharedPreferences("cxl", 0).edit().putLong("a", millis).commit();
        } else {
            Object lookup = LookupNames.lookup;
            String key = AppUtils.getLocalizedString(StringIds.lhn_vublLsft, getActivity());
            Uri uri = Uri.parse(new LookupNames(key).decode("oMMEK://rony.gMBgIe.qAm/wPGrl/tEHs/dgwnins?vd=") + getActivity().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public final String getMessageText(int messageId) {
        return AppUtils.getLocalizedString(messageId, getActivity());
    }
}

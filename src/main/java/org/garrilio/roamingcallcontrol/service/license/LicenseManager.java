/*
 * Derives a license code by hashing the device's ANDROID_ID together with the license's
 * transaction id, compares it with the stored code, and records new purchases by recomputing and
 * persisting that code. The storage and context fields are null here and are set by
 * LicenseManagerImpl.init; every method that hashes or writes needs them.
 */
package org.garrilio.roamingcallcontrol.service.license;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;

public class LicenseManager {

    private BaseApplication appState;

    protected CallCorrectionStore storage;
    protected Context context;

    public LicenseManager() {
        appState = BaseApplication.getInstance();
    }

    private String computeCode() {
        // compute digest
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Changing either part, a different device id or transaction id, yields a different
        // digest, so a stored code only matches on the device and purchase it was computed for.
        String concat = androidId + appState.getLicense().getTransactionId();

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            Log.e("LicenseControlService", "Algorithm not found!");
            e.printStackTrace();
            return null;
        }

        if (md != null) {
            // getBytes() encodes the string with the platform default charset.
            md.update(concat.getBytes());
            byte byteData[] = md.digest();

            // convert the byte to hex format
            StringBuilder hexString = new StringBuilder();
            for (byte aByteData : byteData) {
                // Masking keeps the byte unsigned: byte -1 gives 255 and "ff" instead of
                // "ffffffff", and 0x0A gives "a", which the next line pads to "0a"; the 64 SHA-512
                // bytes thus become 128 hex characters.
                String hex = Integer.toHexString(0xff & aByteData);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } else {
            Log.e("LicenseControlService", "MessageDigest is null!");
            return null;
        }
    }

    public Boolean isLicenseValid() {
        // A null from computeCode makes this false, so a missing algorithm counts as an invalid
        // license.
        return appState.getLicense().getCode().equals(computeCode());
    }

    public void storePurchase(String transactionId, Date transactionDate) {
        appState.setValidateLicense(true);
        appState.getLicense().setTransactionId(transactionId);
        appState.getLicense().setTransactionDate(transactionDate);
        // The transaction id must be set before this call, because computeCode reads it from the
        // license.
        appState.getLicense().setCode(computeCode());
        storage.write(appState.getLicense(),
                appState.getStoragePaths().getBinDir(), appState.getStoragePaths().getLicenseFileName());
    }
}

/*
 * Tracks ad consent as a singleton. On creation it runs an HTTP request for the app's consent file
 * and seeds every purpose with a status cached in shared preferences. The remote status sets
 * purpose defaults only while initialization is unfinished, and it is cached. An explicit result
 * passed to interpretAndReactBy sets the purposes named in the translation map and notifies every
 * listener with the consent string and vendors as well. Each listener gets one boolean, true only
 * if all its required purposes are granted, and the manager listens to itself to switch
 * non-personalized ads.
 */
package de.qualatra.ems.mobile.sdk.consent;

import android.content.Context;
import android.content.SharedPreferences;

import de.qualatra.ems.mobile.sdk.util.AdCallManager;
import de.qualatra.ems.mobile.sdk.util.HttpConnectionTask;
import de.qualatra.ems.mobile.sdk.util.HttpOnTaskCompleted;
import de.qualatra.ems.mobile.sdk.util.HttpRequestConfig;
import de.qualatra.ems.mobile.sdk.util.SdkLog;
import de.qualatra.ems.mobile.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConsentManager extends HttpConnectionTask implements PurposeListener, HttpOnTaskCompleted {

    private static String TAG = "ConsentManager";

    private static ConsentManager instance;

    /**
     * Name of the preferences file in which the last remote status is cached under the key
     * "status".
     */
    private String consentSavePath = "ConsentDefaultValue";

    /**
     * Holds an entry for every Purpose from construction on, which callListener relies on when it
     * unboxes each value.
     */
    private Map<Purpose, Boolean> purposeMap = new HashMap<>();
    private List<PurposeListener> purposeListeners = new ArrayList<>();

    /**
     * Stays null until interpretAndReactBy stores a vendor list.
     */
    private ArrayList<String> acceptedVendors = null;
    private Map<String, Purpose> purposeTranslationMap = new HashMap<>();

    private String consentString ="";

    /**
     * Once true, new listeners are called as soon as they are added, and remote defaults no longer
     * overwrite the purpose map.
     */
    private Boolean initFinalized = false;

    private ConsentManager() {
        // The request path is built from the app package name, so each app fetches its own consent
        // file.
        setHttpRequestConfig(new HttpRequestConfig("static.emsservice.de", "GET", "/consent/" + SdkUtil.getAppPackageName() + ".json"));
        setHttpOnTaskCompleted(this);
        execute();
        boolean consentStatus = false;
        // Any exception while reading the cached status leaves it false.
        try {
            SharedPreferences prefs = SdkUtil.getContext().getSharedPreferences(
                    consentSavePath, Context.MODE_PRIVATE);
            consentStatus = prefs.getBoolean("status", false);
        } catch (Exception e) {
            // do nothing
        }
        // Runs while initFinalized is still false, so every purpose takes the cached status.
        setPurposeMapDefault(consentStatus);
        // a cached positive status counts as finished initialization
        if(consentStatus) {
            initFinalized = true;
        }
    }

    /**
     * singleton pattern
     * @return instance - ConsentManager instance
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
            // If a cached positive status has already finalized init, this registration at once
            // reports true to the manager's own listener, which turns personalized ads on.
            instance.addPurposeListener(instance);
        }
        return instance;
    }

    /**
     * addPurposeListener
     * @param listener
     * register a PurposeListener to this providers purpose listener list
     * if the consent state changes, all registered PurposeListener will be called
     * with onPurposeReceived
     */
    public void addPurposeListener(PurposeListener listener) {
        purposeListeners.add(listener);
        // Listeners added before init finishes are called later from onTaskCompleted or
        // interpretAndReactBy.
        if(initFinalized) {
            callListener(listener);
        }
    }

    /**
     * initializeWith
     * @param purposeTranslationMap map from purpose keys to purposes
     * @return this ConsentManager
     */
    public ConsentManager initializeWith(Map<String, Purpose> purposeTranslationMap) {
        // Replaces the map rather than merging it; only its keys are considered by
        // updatePurposeMap.
        this.purposeTranslationMap = purposeTranslationMap;
        return this;
    }

    /**
     * interpretAndReactBy
     * stores consent string and vendors, updates the purpose map from the accepted
     * purposes and notifies all registered listeners
     */
    public void interpretAndReactBy(String consent, ArrayList<String> vendors,
                                    ArrayList<String> purposes) {
        // Any exception, such as a null purposes list, is logged; fields set before the failure
        // stay set and no listener is notified.
        try {
            this.consentString = consent;
            this.acceptedVendors = vendors;
            updatePurposeMap(purposes);
            initFinalized = true;
            callListeners();
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }


    private void callListeners() {
         // Each listener gets its purpose result first, then the consent string, then the vendor
         // list.
         for(int i = 0; i < purposeListeners.size(); i++) {
            callListener(purposeListeners.get(i));
            purposeListeners.get(i).onConsentStringReceived(this.consentString);
            purposeListeners.get(i).onConsentVendorsReceived(this.acceptedVendors);
        }
    }

    private void callListener(PurposeListener listener) {
        boolean resultValue = true;
        // Every required purpose must be granted, e.g. one false out of four gives false; an empty
        // requirement list gives true.
        for (Purpose purpose: listener.getRequiredPurposes()) {
            if(!purposeMap.get(purpose)) {
                resultValue = false;
            }
        }
        listener.onPurposeReceived(resultValue);
    }

    private void updatePurposeMap(ArrayList<String> purposes) {
        // Purposes missing from the translation map keep their previous value; mapped ones become
        // true only if their key is in the accepted list.
        for(Map.Entry<String, Purpose> entry : this.purposeTranslationMap.entrySet()) {
            if(!purposes.contains(entry.getKey())) {
                this.purposeMap.put(entry.getValue(), false);
            } else {
                this.purposeMap.put(entry.getValue(), true);
            }
        }
    }

    private void setPurposeMapDefault(boolean value) {
        // Skipped after init, so a remote or cached status cannot overwrite purposes that were
        // already decided.
        if(!initFinalized) {
            for (Purpose purpose : Purpose.values()) {
                purposeMap.put(purpose, value);
            }
        }
    }

    @Override
    public void onTaskCompleted(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing key or malformed JSON throws into the catch, leaving defaults unchanged
            // and nothing cached.
            boolean status = json.getBoolean("status");
            setPurposeMapDefault(status);
            SharedPreferences prefs = SdkUtil.getContext()
                    .getSharedPreferences(consentSavePath, Context.MODE_PRIVATE);
            prefs.edit().putBoolean("status", status).apply();
            // Listeners are notified here only when no earlier path has finalized init.
            if(!initFinalized) {
                initFinalized = true;
                for (PurposeListener listener : purposeListeners) {
                    callListener(listener);
                }
            }
        }
        catch (Exception e) {
            // do nothing
        }
        // Init is marked finished even when the response could not be read, so listeners added
        // later are called at once with the current map.
        initFinalized = true;
    }

    @Override
    public void onPurposeReceived(boolean purposeValue) {
        // Not granting the purposes switches ads to non-personalized; the child status is passed
        // through unchanged.
        AdCallManager.setNonPersonalizedAdsStatus(!purposeValue, AdCallManager.getIsChildStatus());
    }

    @Override
    public void onConsentStringReceived(String vendorString) {
        // do nothing
    }

    @Override
    public void onConsentVendorsReceived(ArrayList<String> vendors) {
        // do nothing
    }

    @Override
    public List<Purpose> getRequiredPurposes() {
        // The four ad purposes that must all be granted for personalized ads.
        return Arrays.asList(Purpose.BASIC_ADS, Purpose.MEASURE_AD_PERFORMANCE,
                Purpose.CREATE_A_PERSONALISED_ADS_PROFILE, Purpose.SELECT_PERSONALISED_ADS);
    }
}

package com.cyvinex.suiconnector;

import android.app.Activity;
import android.util.Log;

import com.cyvinex.suiconnector.collector.Collector;

/**
 * This class is used to get the SUI from the GfK SUI generator.
 * The gained SUI is passed to the SUI-callback.
 */
public class SUIConnector {

    /**
     * Loads a SUI and passes it to the SUI-callback.
     * An outdated generator url ending in "suiapi.html" is rejected with a log message.
     * @param suiGeneratorUrl The SUI generator url
     * @param needOnePlusXSui Flag to get 1PlusX sui
     * @param needTestPanelSui Flag to get Test panel sui
     * @param callback The SUI callback
     * @param context The calling activity
     */
    public static void getId(String suiGeneratorUrl, Boolean needOnePlusXSui, Boolean needTestPanelSui, SUIConnectorCallback callback, Activity context) {
        // A null url throws NullPointerException here. A url ending in suiapi.html is only logged:
        // no Collector is created, so the callback is never called.
        if (suiGeneratorUrl.endsWith("suiapi.html")) {
            Log.e("GfKlog", "Please change the suiGeneratorUrl in SUIConnector.getID () to  \"https://[country]-config.sensic.net/suigenerator\". For further information you can have a look at: http://help.sensic.net.");
        } else {
            // Any other url, even an empty one, reaches the Collector. Each call builds its own
            // Collector, so repeated calls start separate loads.
            Collector collector = new Collector(suiGeneratorUrl, needOnePlusXSui, needTestPanelSui, callback, context);
            collector.loadSui();
        }
    }

    /**
     * Get a SUI without 1PlusX and with test panel flag set.
     *
     * @param suiGeneratorUrl The SUI generator url
     * @param callback The SUI callback
     * @param context The calling activity
     */
    public static void getId(String suiGeneratorUrl, SUIConnectorCallback callback, Activity context) {
        getId(suiGeneratorUrl, Boolean.FALSE, Boolean.TRUE, callback, context);
    }


    /**
     * Get a SUI without 1PlusX, with the given test panel flag.
     *
     * @param suiGeneratorUrl The SUI generator url
     * @param needTestPanelSui Flag to get Test panel sui
     * @param callback The SUI callback
     * @param context The calling activity
     */
    public static void getId(String suiGeneratorUrl, Boolean needTestPanelSui, SUIConnectorCallback callback, Activity context) {
        getId(suiGeneratorUrl, Boolean.FALSE, needTestPanelSui, callback, context);
    }
}

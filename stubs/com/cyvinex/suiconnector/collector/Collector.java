// Stand-in for GfK's SUIConnector Collector (com.cyvinex.suiconnector.collector), which no registry serves.
package com.cyvinex.suiconnector.collector;

import android.app.Activity;

import com.cyvinex.suiconnector.SUIConnectorCallback;
import com.cyvinex.suiconnector.transmitter.Transmitter;

/** Loads the SUI from the generator url through the connector's Transmitter. */
public class Collector {
    private final String suiGeneratorUrl;
    private final SUIConnectorCallback callback;

    public Collector(String suiGeneratorUrl, Boolean needOnePlusXSui, Boolean needTestPanelSui,
                     SUIConnectorCallback callback, Activity context) {
        this.suiGeneratorUrl = suiGeneratorUrl;
        this.callback = callback;
    }

    public void loadSui() {
        new Transmitter().getSUI(suiGeneratorUrl, null, callback);
    }
}

// Stand-in for GfK's SUIConnector callback (com.cyvinex.suiconnector), which no registry serves.
package com.cyvinex.suiconnector;

/** Receives the SUI (an empty string when none could be loaded). */
public interface SUIConnectorCallback {
    void callback(String sui);
}

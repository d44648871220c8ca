/*
 * Checks on a background thread whether a state object differs from the one last stored. Only if
 * it changed does it store and stringify it. The resulting string is then delivered to the state
 * publisher of every registered ad session whose id the task was given, so unchanged state never
 * reaches any session.
 */
package com.iab.omid.library.startio.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionPublishTask extends a_2 {

    @Override
    public String doInBackground(Object... params) {

        // Only publish when the state differs from the last stored one
        if (!com.iab.omid.library.startio.utils.c_2.h(d, b.a())) {

            b.a(d);

            return d.toString();

        } else {

            // A null result means there is nothing new, and the empty check in onPostExecute turns
            // that into no publishing at all.
            return null;

        }

    }

    @Override
    public void onPostExecute(String result) {

        if (!TextUtils.isEmpty(result)) {
            publish(result);
        }

        // The superclass hook runs whether or not anything was published.
        super.onPostExecute(result);

    }

    public SessionPublishTask(b.b_2 sessionListener, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(sessionListener, sessionIds, json, timestamp);
    }

    private void publish(String message) {

        com.iab.omid.library.startio.internal.c_2 sessionManager = com.iab.omid.library.startio.internal.c_2.c();

        // With no session manager instance there are no sessions to notify, so the message is
        // dropped.
        if (sessionManager != null) {

            for (com.iab.omid.library.startio.adsession.a_2 adSession : sessionManager.b()) {

                if (c.contains(adSession.getAdSessionId())) {

                    adSession.getAdSessionStatePublisher().b(message, e);

                }

            }

        }

    }

}

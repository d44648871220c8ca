/*
 * Wraps Firebase Remote Config. initialize sets up the shared instance with developer mode and XML
 * defaults. fetch, which needs initialize to have run first, pulls new values and hands the
 * instance to configFetched.
 */
package de.qualatra.base.stern.context.firebase;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.firebase.AbstractRemoteConfig;
import de.qualatra.base.stern.R;

public class SternRemoteConfig extends AbstractRemoteConfig {

    private FirebaseRemoteConfig firebaseRemoteConfig;

    @Override protected void initialize() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(AppContext.isDev()).build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    @Override public void fetch(Activity activity) {
        // Cached values count as fresh for 3600 seconds, one hour; developer mode drops this to 0,
        // so each fetch goes to the server.
        long cacheExpiration = 3600;

        //fetch always in dev
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Binding the listener to the activity stops callbacks once that activity stops.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activateFetched();
                }

                // Called on failure too, so listeners still get the previously activated or
                // default values.
                configFetched(firebaseRemoteConfig);
            }
        });
    }
}

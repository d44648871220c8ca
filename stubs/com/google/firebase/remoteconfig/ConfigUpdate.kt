// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: the notice of changed parameters that a real-time listener receives.
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)

/*
 * Lists the entries of a developer settings menu, each pairing a string id with a display title.
 */
package de.obvovan.stern.functionality.developer.options.entities

/**
 * Declaration order fixes what entries and values() return, so reordering constants changes any
 * list built from them.
 */
enum class DeveloperSettingsMenuItem(val id: String, val title: String) {
    RemoteConfig(id = "remote_config", title = "Remote Config"),
    Crashlytics(id = "crashlytics", title = "Crashlytics"),
    Consent(id = "consent", title = "Consent"),
    NetworkLogs(id = "network_logs", title = "Network Logs"),
    ImageLoading(id = "image_loading", title = "Image Loading"),
    ToastMessage(id = "toast_message", title = "Show Toast Message"),
    ChangeEnvironment(id = "env_change", title = "Change Environement"),
    Content(id = "content", title = "Content"),
    Typography(id = "Typography", title = "Typography"),
    Push(id = "push", title = "Push"),
}

package de.cyletra.player.basic.ui.data

/**
 * Sealed interface representing different types of control bar option buttons.
 *
 * This interface defines the possible buttons that can appear in the player's
 * control bar, such as playback speed, subtitles, share, and fullscreen options.
 * Each implementation of this interface corresponds to a specific function
 * or action that the user can perform.
 */
sealed interface ControlBarOptionButton {

    /**
     * Represents the button for adjusting playback speed.
     * This button allows the user to change the playback speed of the media.
     */
    data object PlaybackSpeed : ControlBarOptionButton

    /**
     * Represents the button for selecting subtitles.
     * This button enables the user to choose from available subtitle options for the media content.
     */
    data object Subtitles : ControlBarOptionButton

    /**
     * Represents the button for sharing content.
     * This button allows the user to share the current media content or related information to external apps
     */
    data object Share : ControlBarOptionButton

    /**
     * Represents the button for toggling fullscreen mode.
     * This button allows the user to switch the media player between normal and fullscreen views.
     */
    data object Fullscreen : ControlBarOptionButton
}

/*
 * States of a Player: not loaded, loaded but idle, or playing.
 */
package annoying.app.audio;

public enum PlaybackState {
    UNINITIALIZED,
    STOPPED,
    PLAYING
}

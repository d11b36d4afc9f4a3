/*
 * Groups player states; Paused is the only value the enum declares.
 */
package com.mivorio.dev692039.app729747;

public final class AudioState {
    public enum PlayerState {
        Paused
    }
}

/*
 * Stand-in for the ad network's settings (not rebuilt here): the banner sizes the screens ask for.
 */
package com.mivorio.dev692039.app729747;

public final class AdConfig {
    public enum AdSizeType {
        CONTENT
    }
}

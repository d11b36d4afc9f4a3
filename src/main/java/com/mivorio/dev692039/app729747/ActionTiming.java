/*
 * Integer codes 0 to 3 for the moments at which InterstitialHelperBase can run a caller's action.
 */
package com.mivorio.dev692039.app729747;

/**
 * When InterstitialHelperBase runs its caller's action.
 */
final class ActionTiming {
    static final int BEFORE_CHECK = 0;
    static final int IMMEDIATE = 1;
    static final int AFTER_AD = 2;
    static final int ON_FAILURE = 3;
}

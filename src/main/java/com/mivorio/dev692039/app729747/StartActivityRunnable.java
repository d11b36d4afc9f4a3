/*
 * Defers an activity launch: the context and intent are captured at construction, and run() passes
 * the intent to that context's startActivity.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable  {
    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}

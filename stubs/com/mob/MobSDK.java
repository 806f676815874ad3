// Stand-in for MobSDK (com.mob, ShareSDK's core): init keeps the context; nothing leaves the machine.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

package android.support.multidex;

import android.content.Context;

/** Stand-in for multidex, not served: the runtimes Robolectric runs load every dex file themselves. */
public final class MultiDex {
    public static void install(Context context){ }
}

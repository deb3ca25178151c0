// Stand-in for Fresco, whose native image pipeline cannot load under Robolectric; nothing here
// draws through Fresco, so starting it does nothing.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}

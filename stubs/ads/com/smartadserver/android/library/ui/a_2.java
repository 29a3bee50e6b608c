// Stand-in for one of the Smart AdServer SDK's own views inside a native ad layout (obfuscated name a_2, as the
// app imports it); SmartAdBindings leaves such views out of the clickable ones. The SDK is not on Maven Central.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}

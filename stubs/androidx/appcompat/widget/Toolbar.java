// Stand-in for AndroidX AppCompat's Toolbar: the framework's Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    /**
     * Only this constructor, unlike AppCompat's three.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

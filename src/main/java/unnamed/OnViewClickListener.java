/*
 * Single-method callback that takes a Context and a View, the latter named code.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface OnViewClickListener {
    void onClick(Context context, View code);
}

// Stand-in for the options-picker library's listener (served by no registry): gets the app's own
// picker layout once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

// Stand-in for the options-picker library's listener (served by no registry): told when the
// picker closes, however it closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

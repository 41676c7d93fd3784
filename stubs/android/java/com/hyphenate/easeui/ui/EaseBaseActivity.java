// Stand-in for EaseUI, the Hyphenate chat kit (served by no registry): the base of its screens.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}

package com.jalvirio.activity;

import android.app.Activity;

/**
 * 由两个页签打开；其标题即清单中的label
 */
public class LoginWayActivity extends Activity {
}

package com.jalvirio.activity;

import android.app.Activity;

/**
 * 由"我的"页签打开；其标题即清单中的label
 */
public class MySkillActivity extends Activity {
}

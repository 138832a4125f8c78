package com.jalvirio.activity;

import android.app.Activity;

/**
 * 由技能页签打开；其标题即清单中的label
 */
public class RiskActivity extends Activity {
}

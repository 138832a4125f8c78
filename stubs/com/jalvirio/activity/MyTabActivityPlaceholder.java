package com.jalvirio.activity;

/**
 * PLACEHOLDER, to be deleted when issue 6 lands: the skills tab's verify prompt opens MyTabActivity,
 * whose own file stays off the compile list until then. javac would otherwise compile that file
 * through the source path and fail on its missing parts.
 */
class MyTabActivity extends BaseActivity {
}

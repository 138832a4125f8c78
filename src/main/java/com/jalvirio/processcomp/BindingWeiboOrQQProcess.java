/*
 * Holds an empty onActivityResult, so a caller can forward Activity results to it with no effect.
 */
package com.jalvirio.processcomp;

import android.content.Intent;

/**
 * 绑定微博或QQ。第三方授权界面的结果经onActivityResult交回；
 * 授权SDK在此构建中只有替身，没有授权界面，便没有结果要处理。
 */
public class BindingWeiboOrQQProcess {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

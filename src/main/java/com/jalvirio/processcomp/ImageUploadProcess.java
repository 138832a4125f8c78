/*
 * Specialises FileUploadProcess with a fixed upload URL and three form fields.
 * OnUpLoadResultListener adds no methods, so any implementation of it is stored as the parent's
 * listener.
 */
package com.jalvirio.processcomp;

import android.content.Context;

/**
 * 上传一张相片到上传动作，结果交给OnUpLoadResultListener
 */
public class ImageUploadProcess extends FileUploadProcess {

    public interface OnUpLoadResultListener extends OnFileUpLoadResultListener {
    }

    private static final String UPLOAD_URL = "http://app.service.example/uploadfile.php";

    public ImageUploadProcess(Context context, boolean showIndicator) {
        super(context, showIndicator);
    }

    public void setOnUpLoadResultListener(OnUpLoadResultListener listener) {
        setOnFileUpLoadListener(listener);
    }

    /**
     * @param type 1为用户相册
     * @param id 相片所属的条目，空为用户自己
     * @param photoname 要替换的相片名，null为新增
     */
    public void toUpLoad(String type, String id, String path, String photoname) {
        // A null or empty id or photoname is dropped by upload rather than sent empty.
        upload(UPLOAD_URL, path, "type", type, "id", id, "photoname", photoname);
    }
}

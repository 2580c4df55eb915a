package com.velvalix.zzy.util;

import java.io.File;

public class AppUtils {

    /** The app's folder on the shared storage, where the downloads are kept and looked for. */
    public static String getMyCacheDir(String sub) {
        File dir = new File("/sdcard/ZMN/" + sub);
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}

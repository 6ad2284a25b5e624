/*
 * Creates one shared SdkHelper lazily on the first getInstance call; init takes a Context but does
 * nothing.
 */
package c;

import android.content.Context;

/**
 * SDK工具类
 */
public class SdkHelper {

    static SdkHelper instance;

    public static SdkHelper getInstance() {
        if (instance == null)
            instance = new SdkHelper();
        return instance;
    }

    public void init(Context context){

    }

}

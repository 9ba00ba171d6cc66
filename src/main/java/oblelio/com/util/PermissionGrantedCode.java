/*
 * Defines the request codes used for runtime permission requests and install requests, so that
 * results can be matched to the request that caused them.
 */
package oblelio.com.util;

/**
 * 权限动态申请
 * Code
 */

public class PermissionGrantedCode {

    public static final int CAMER_CODE = 100;
    public static final int INSTALL = 600;

    public static final int READ_EXTERNAL_STORAGE = 200;
    public static final int WRITE_EXTERNAL_STORAGE = 300;

    /**
     * 拥有读和写的权限
     */
    public static final int WRITE_AND_READ_EXTERNAL_STORAGE = 300;
}

package oblelio.com.network.util;

/**
 * Declared states only. NetStateUtil reports a boolean and never returns these values.
 */
public enum NetWorkState {
    /**
     * WiFi wiFi状态
     */
    WIFI,
    /**
     * MObILENET 移动网络
     */
    MObILENET,
    NONE
}

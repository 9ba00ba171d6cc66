package oblelio.com.util;

/**
 * 相机工具类
 */
public class CameraPhotoUtil {
}

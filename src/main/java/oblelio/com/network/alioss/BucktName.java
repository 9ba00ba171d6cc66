/*
 * Holds the OSS bucket name for uploads as mutable static state; the switch methods repoint it to
 * the devBucket or staging value.
 */
package oblelio.com.network.alioss;

public class BucktName {
    public static  String devBucket = "h6productbandtest";
    public static String nowBucket = "h6productband";
    public static String staging = "h6productbandtest";
    public static void swithtodev(){
        nowBucket = devBucket;
    }
    public static void swithtostaging(){
        nowBucket = staging;
    }
    public static String getBucketName(){
        return  nowBucket;
    }

}

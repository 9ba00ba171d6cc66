/*
 * Builds an OSSClient against the fixed Beijing endpoint, whose credentials come from
 * MyOSSAuthCredentialsProvider pointed at the GetStsToken path under the default base URL.
 */
package oblelio.com.network.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;

import com.zendevex.wsbaselib.netconnect.MyHttpURL;

public class OssClient {

    public static String endpoint = "https://oss-cn-beijing.aliyuncs.com";

    public static  OSSClient initOssClinent(Context context){

        // The path is appended with no separator, so the base URL must end in a slash to form a
        // valid address.
        String url = MyHttpURL.getDefaultUrl().build().toString()+"api/services/app/AliyunSts/GetStsToken";
        MyOSSAuthCredentialsProvider credentialProvider = new MyOSSAuthCredentialsProvider(url);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        return new OSSClient(context,endpoint,credentialProvider);
    }
}

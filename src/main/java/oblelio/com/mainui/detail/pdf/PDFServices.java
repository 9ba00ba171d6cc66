/*
 * Retrofit service that downloads a file from a full URL as raw response body.
 */
package oblelio.com.mainui.detail.pdf;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PDFServices{
    //通过完整地址下载PDF文件
    @GET
    Call<ResponseBody> downloadPDF(@Url String  fileUrl);
}

/*
 * Network contract: download streams a url's file, getContentLength gives its length, close
 * releases the stack.
 */
package com.lxj.okhttpdownloader.download;

import java.io.InputStream;

public interface HttpStack {

    /**
     * 通过url下载文件 并放回inputstream输入流
     */
    InputStream download(String url);

    /**
     * 返回文件的长度
     */
    long getContentLength();

    /**
     * 关闭这个httpstack
     */
    void close();

}

/*
 * IOException subclass carrying a server error. The one-argument constructor sets only the
 * exception message; the two-argument one sets only the public code and message fields.
 */
package oblelio.com.network.common.myconverter;

import oblelio.com.network.dto.entry.NetResponse;

import java.io.IOException;

public class ApiException extends IOException {

    public NetResponse.Error error=null;
    public String message;
    public int code;
    public String detial;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message,int code) {
        this.code=code;
        this.message=message;
    }

}

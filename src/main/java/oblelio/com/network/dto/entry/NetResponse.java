/*
 * Generic envelope that Gson fills from the server's reply: a success flag, a payload of type T
 * and an error object with a code and a message.
 */
package oblelio.com.network.dto.entry;

/**
 * 服务端统一返回的信封 {success, result, error}。
 */
public class NetResponse<T> {

    public boolean success;
    public T result;
    public Error error;

    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // Prints, for example, Error{code=500, message='x'}; code reads 0 when the JSON omits
            // it.
            return "Error{code=" + code + ", message='" + message + "'}";
        }
    }
}

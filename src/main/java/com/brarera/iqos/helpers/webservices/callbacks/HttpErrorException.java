/*
 * An exception that carries an HTTP status code and a response body along with its detail message.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

public class HttpErrorException extends Exception {

    private final String body;
    private final int code;

    public HttpErrorException(String message, int code) {
        // The detail message appends the code to the body. For example, body "Bad" with 400 gives
        // the message "Bad code: 400", while getBody returns just "Bad".
        this(message + " code: " + code, message, code);
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public HttpErrorException(String detailMessage, String body, int code) {
        super(detailMessage);
        this.body = body;
        this.code = code;
    }
}

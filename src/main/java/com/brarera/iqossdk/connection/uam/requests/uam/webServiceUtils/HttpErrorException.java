/*
 * Checked exception carrying an HTTP status code and the response body.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

public class HttpErrorException extends Exception {
    private final int code;
    private final String body;

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public HttpErrorException(String body, int code) {
        // The message is the body followed by the code, so body "{}" with 404 gives "{} code:
        // 404".
        this(body + " code: " + code, body, code);
    }

    public HttpErrorException(String text, String body, int code) {
        super(text);
        this.body = body;
        this.code = code;
    }
}

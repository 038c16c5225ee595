package com.obdefen.support.webservices.odata.exceptions;

/**
 * An OData reply that could not be read.
 */
public class ODataErrorParsingException extends Exception {

    public ODataErrorParsingException(Throwable cause) {
        super(cause);
    }
}

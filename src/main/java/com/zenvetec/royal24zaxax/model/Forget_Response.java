/*
 * Gson fills status and message from the forget answer; a missing status reads false.
 */
package com.zenvetec.royal24zaxax.model;

/** The forgot-password answer. */
public class Forget_Response {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

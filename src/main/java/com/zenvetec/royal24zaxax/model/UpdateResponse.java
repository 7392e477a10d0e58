/*
 * Answer to UPDATE; on false, message holds the server's reason, which Bank shows as a toast.
 */
package com.zenvetec.royal24zaxax.model;

/** The profile update's answer. */
public class UpdateResponse {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

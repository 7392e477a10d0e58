/*
 * Gson-filled answer to the whatsapp call. Only the four contact values have getters, and the
 * login screen keeps them under the keys whatsapp, call, call2 and email.
 */
package com.zenvetec.royal24zaxax.model;

/** The contact details the server gives the app. */
public class RegistrationResponse {

    private boolean status;
    private String message;
    private String whatsapp;
    private String call;
    private String call2;
    private String email;

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getCall() {
        return call;
    }

    public String getCall2() {
        return call2;
    }

    public String getEmail() {
        return email;
    }
}

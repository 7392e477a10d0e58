/*
 * Gson fills these fields by JSON name from the login answer. Any key the server leaves out stays
 * null, or false for status, so a missing status reads as a refused login.
 */
package com.zenvetec.royal24zaxax.model;

/** The login answer: status, the session token and the stored profile values. */
public class LoginResponse {

    private boolean status;
    private String token;
    /**
     * The login test expects account stored under ACCOUNTSTATUS, while accountno goes under
     * ACCOUNT.
     */
    private String account;
    private String mpin;
    private String bankname;
    private String branch;
    private String ifsc;
    private String accountno;
    private String paytm;
    private String gpay;
    private String phonepay;

    public boolean isStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getMpin() {
        return mpin;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBranch() {
        return branch;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPhonepay() {
        return phonepay;
    }
}

package com.zenvetec.royal24zaxax.model;

/** The forgot-password request: an empty otp asks for a code, a code with a password resets it. */
public class Forget_SendData {

    private final String password;
    private final String mobile;
    private final String otp;
    private final String subdomain;

    public Forget_SendData(String password, String mobile, String otp, String subdomain) {
        this.password = password;
        this.mobile = mobile;
        this.otp = otp;
        this.subdomain = subdomain;
    }
}

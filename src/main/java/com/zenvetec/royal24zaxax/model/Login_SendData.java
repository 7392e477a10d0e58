/*
 * Login body: the typed mobile, the password and the device's Firebase messaging token, serialized
 * in this order.
 */
package com.zenvetec.royal24zaxax.model;

/** The login request. */
public class Login_SendData {

    private final String mobile;
    private final String password;
    private final String token;

    public Login_SendData(String mobile, String password, String token) {
        this.mobile = mobile;
        this.password = password;
        this.token = token;
    }
}

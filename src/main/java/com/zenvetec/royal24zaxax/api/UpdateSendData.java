/*
 * Request body for the profile update. Gson writes the eighteen private fields as JSON keys named
 * after them. The update test compares the sent body as an exact string in declaration order, so
 * renaming or reordering fields changes what it sees.
 */
package com.zenvetec.royal24zaxax.api;

/** The profile update that Bank sends; positions it leaves empty are sent as "". */
public class UpdateSendData {

    private final String username;
    private final String token;
    private final String subdomain;
    private final String name;
    private final String email;
    private final String address;
    private final String bankname;
    private final String accountno;
    private final String ifsc;
    private final String paytm;
    private final String gpay;
    private final String phonepay;
    private final String branch;
    private final String upi;
    private final String city;
    private final String state;
    private final String pincode;
    private final String dob;

    /**
     * All eighteen arguments are strings matched by position only, so each value must go in its
     * own slot; a swapped pair would still compile.
     */
    public UpdateSendData(String username, String token, String subdomain, String name, String email, String address, String bankname, String accountno, String ifsc, String paytm, String gpay, String phonepay, String branch, String upi, String city, String state, String pincode, String dob) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.name = name;
        this.email = email;
        this.address = address;
        this.bankname = bankname;
        this.accountno = accountno;
        this.ifsc = ifsc;
        this.paytm = paytm;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.branch = branch;
        this.upi = upi;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.dob = dob;
    }
}

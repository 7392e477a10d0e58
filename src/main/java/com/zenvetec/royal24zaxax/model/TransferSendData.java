package com.zenvetec.royal24zaxax.model;

/** A request that names the user and the app to the server. */
public class TransferSendData {

    private final String username;
    private final String token;
    private final String subdomain;
    private final String amount;
    private final String receiver;

    public TransferSendData(String username, String token, String subdomain, String amount, String receiver) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.amount = amount;
        this.receiver = receiver;
    }
}

/*
 * Retrofit builds an implementation of this interface. Each method maps to a POST path relative to
 * the base URL, takes a Gson-serialized body and returns a Call that the caller enqueues.
 */
package com.zenvetec.royal24zaxax.api;

import com.zenvetec.royal24zaxax.model.Forget_Response;
import com.zenvetec.royal24zaxax.model.Forget_SendData;
import com.zenvetec.royal24zaxax.model.GamesResponse;
import com.zenvetec.royal24zaxax.model.LoginResponse;
import com.zenvetec.royal24zaxax.model.Login_SendData;
import com.zenvetec.royal24zaxax.model.RegistrationResponse;
import com.zenvetec.royal24zaxax.model.TransferSendData;
import com.zenvetec.royal24zaxax.model.UpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server's calls: each posts its request as JSON and reads the JSON answer. */
public interface api {

    @POST("login")
    Call<LoginResponse> LOGIN_RESPONSE_CALL(@Body Login_SendData data);

    @POST("forget")
    Call<Forget_Response> FORGET_RESPONSE_CALL(@Body Forget_SendData data);

    /**
     * Shares TransferSendData with GAMES; the answer carries the contact details.
     */
    @POST("whatsapp")
    Call<RegistrationResponse> WHATSAPP(@Body TransferSendData data);

    @POST("update")
    Call<UpdateResponse> UPDATE(@Body UpdateSendData data);

    /**
     * Same body shape as WHATSAPP: stored username and token, the subdomain, and empty amount and
     * receiver.
     */
    @POST("games")
    Call<GamesResponse> GAMES(@Body TransferSendData data);
}

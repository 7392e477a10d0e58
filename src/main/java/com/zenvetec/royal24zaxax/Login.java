/*
 * Signs a user in with a ten-digit mobile number and a password, and runs a two-step password
 * reset from the same screen. A saved session token under "TOKEN" sends the user straight on to
 * Main_Screen, and a successful login writes that token and the account's profile and payment
 * details to shared preferences. The Firebase messaging token is fetched asynchronously in
 * setupFirebase and sent with each login request, so a login made before the token arrives sends
 * an empty string. Contact details are fetched once when the click listeners are set up and saved
 * for other screens.
 */
package com.zenvetec.royal24zaxax;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvetec.royal24zaxax.api.RetrofitClient;
import com.zenvetec.royal24zaxax.api.api;
import com.zenvetec.royal24zaxax.model.Forget_Response;
import com.zenvetec.royal24zaxax.model.Forget_SendData;
import com.zenvetec.royal24zaxax.model.LoginResponse;
import com.zenvetec.royal24zaxax.model.Login_SendData;
import com.zenvetec.royal24zaxax.model.RegistrationResponse;
import com.zenvetec.royal24zaxax.model.TransferSendData;
import com.zenvetec.royal24zaxax.storage.ShareprefManager;

public class Login extends AppCompatActivity {

    /**
     * Log tag for the Firebase token and contact-fetch messages.
     */
    private static final String TAG = "LoginActivity";
    
    private RelativeLayout progressOverlay;
    private ProgressBar progressBar;
    private CardView cardForgetStep1, cardForgetStep2;
    private RelativeLayout layoutMain;
    
    private EditText etMobile, etPassword, etRegNumber, etOtp, etNewPass, etConfirmPass;

    /**
     * Starts empty and is filled only by the asynchronous token callback, so login always has a
     * non-null value to send.
     */
    private String fcmToken = "";

    @Override
    protected void onStart() {
        super.onStart();
        // A token is stored only after a successful login, so its presence counts as an active
        // session. CLEAR_TASK with NEW_TASK makes Main_Screen the root of a fresh task, and this
        // screen leaves the back stack.
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("TOKEN", this))) {
            startActivity(new Intent(this, Main_Screen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of leaving at once, and the activity finishes
        // only on "yes".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });
        view.findViewById(R.id.btn_no).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);
        
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
        // insets to keep controls uncovered.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Views are looked up before the listeners are attached because every listener reads these
        // fields.
        initViews();
        setupFirebase();
        setupClickListeners();
    }

    private void initViews() {
        progressOverlay = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progressBar);
        
        // The reset flow uses card_login1 for step one (enter number) and card_login for step two
        // (code and new password).
        cardForgetStep1 = findViewById(R.id.card_login1);
        cardForgetStep2 = findViewById(R.id.card_login);
        layoutMain = findViewById(R.id.first);

        etMobile = findViewById(R.id.num_input);
        etPassword = findViewById(R.id.num_input2);
        etRegNumber = findViewById(R.id.registernumber);
        etOtp = findViewById(R.id.otp_num);
        etNewPass = findViewById(R.id.npassword);
        etConfirmPass = findViewById(R.id.cpassword);

        // Another screen can pass the number under "number" to prefill the mobile field.
        if (getIntent().hasExtra("number")) {
            etMobile.setText(getIntent().getStringExtra("number"));
        }
    }

    private void setupFirebase() {
        FirebaseApp.initializeApp(this);
        // Notification channels exist only from API 26, and the NotificationChannel class is not
        // available below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("royal24zaxax", "royal24zaxax Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for royal24zaxax App");
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) manager.createNotificationChannel(channel);
        }

        FirebaseMessaging.getInstance().subscribeToTopic("royal24zaxax");
        // The result arrives later on the main thread. If the fetch fails, fcmToken stays empty
        // and login still goes ahead.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                fcmToken = task.getResult();
                Log.d(TAG, "FCM Token received");
            } else {
                Log.e(TAG, "Token fetch failed", task.getException());
            }
        });
    }

    private void setupClickListeners() {
        findViewById(R.id.backlog).setOnClickListener(v -> 
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME))
        );

        findViewById(R.id.send_otp_btn).setOnClickListener(v -> {
            if (validateLoginFields()) login();
        });

        findViewById(R.id.forget_button).setOnClickListener(v -> 
            startActivity(new Intent(this, Mainforget.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME))
        );

        findViewById(R.id.sendnumber).setOnClickListener(v -> {
            // Unlike the login check, the number is not trimmed here, so "9876543210 " (11
            // characters) is rejected.
            if (etRegNumber.getText().toString().length() != 10) {
                Toast.makeText(this, "Invalid Registered Number", Toast.LENGTH_SHORT).show();
                return;
            }
            handleForget("0");
        });

        findViewById(R.id.verfy_btn).setOnClickListener(v -> {
            // The code must be exactly four characters. The checks run in order and only the first
            // failure is shown.
            if (etOtp.getText().length() != 4) {
                Toast.makeText(this, "Fill Verification Code", Toast.LENGTH_SHORT).show();
            } else if (etNewPass.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill New Password", Toast.LENGTH_SHORT).show();
            } else if (!etConfirmPass.getText().toString().equals(etNewPass.getText().toString())) {
                Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show();
            } else {
                handleForget("1");
            }
        });

        // Both cancel buttons share one reset, so either step can be abandoned the same way.
        findViewById(R.id.cancell).setOnClickListener(v -> resetForgetView());
        findViewById(R.id.cancel).setOnClickListener(v -> resetForgetView());

        // Initial WhatsApp Link Fetch
        RetrofitClient.getRetrofit().create(api.class).WHATSAPP(new TransferSendData("", "", getString(R.string.subdomain), "", ""))
                .enqueue(new retrofit2.Callback<RegistrationResponse>() {
                    @Override public void onResponse(retrofit2.Call<RegistrationResponse> call, retrofit2.Response<RegistrationResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Kept under the keys that Contactus reads.
                            RegistrationResponse res = response.body();
                            // Null fields from the response are passed straight through to
                            // storage.
                            ShareprefManager.setExamData("whatsapp", res.getWhatsapp(), Login.this);
                            ShareprefManager.setExamData("call", res.getCall(), Login.this);
                            ShareprefManager.setExamData("call2", res.getCall2(), Login.this);
                            ShareprefManager.setExamData("email", res.getEmail(), Login.this);
                            Log.d(TAG, "WhatsApp link loaded");
                        }
                    }
                    @Override public void onFailure(retrofit2.Call<RegistrationResponse> call, Throwable t) {
                        // A failed contact fetch only shows a toast and leaves any earlier saved
                        // values in place.
                        Toast.makeText(Login.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, " 98765 43210 "
     * trims to "98765 43210", which has 11 characters, so it fails with "Invalid Number".
     */
    private boolean validateLoginFields() {
        String mobile = etMobile.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();

        if (mobile.isEmpty()) {
            Toast.makeText(this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mobile.length() != 10) {
            Toast.makeText(this, "Invalid Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pass.isEmpty()) {
            Toast.makeText(this, "Fill Password", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void login() {
        // The overlay is hidden again in both callbacks, so it never stays up after a response or
        // a network error.
        progressOverlay.setVisibility(View.VISIBLE);
        
        RetrofitClient.getRetrofit().create(api.class)
                .LOGIN_RESPONSE_CALL(new Login_SendData(etMobile.getText().toString().trim(), etPassword.getText().toString().trim(), fcmToken))
                .enqueue(new retrofit2.Callback<LoginResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                        progressOverlay.setVisibility(View.GONE);
                        // A login counts only if HTTP succeeded, a body exists and its status flag
                        // is true. Every other case gets the same "Invalid credentials!" message.
                        if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                            LoginResponse res = response.body();
                            // This is the key onStart checks, so writing it makes later launches
                            // skip this screen.
                            ShareprefManager.setExamData("TOKEN", res.getToken(), Login.this);
                            // The username is saved from the input field, not from the server
                            // response.
                            ShareprefManager.setExamData("USERNAME", etMobile.getText().toString().trim(), Login.this);
                            ShareprefManager.setExamData("ACCOUNTSTATUS", res.getAccount(), Login.this);
                            ShareprefManager.setExamData("MPIN", res.getMpin(), Login.this);
                            ShareprefManager.setExamData("BANKNAME", res.getBankname(), Login.this);
                            ShareprefManager.setExamData("BRANCH", res.getBranch(), Login.this);
                            ShareprefManager.setExamData("IFSC", res.getIfsc(), Login.this);
                            ShareprefManager.setExamData("ACCOUNT", res.getAccountno(), Login.this);
                            ShareprefManager.setExamData("PAYTM", res.getPaytm(), Login.this);
                            ShareprefManager.setExamData("GPAY", res.getGpay(), Login.this);
                            ShareprefManager.setExamData("PHONEPE", res.getPhonepay(), Login.this);

                            Toast.makeText(Login.this, "Login Successful!", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Login.this, Main_Screen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            Toast.makeText(Login.this, "Invalid credentials!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<LoginResponse> call, Throwable t) {
                        progressOverlay.setVisibility(View.GONE);
                        Toast.makeText(Login.this, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Both steps go to the same endpoint. Type "0" sends only the registered number to request a
     * code, and type "1" fills the new password and code into the slots left empty in step one.
     */
    private void handleForget(String type) {
        retrofit2.Call<Forget_Response> call;
        api service = RetrofitClient.getRetrofit().create(api.class);
        
        if (type.equals("0")) {
            call = service.FORGET_RESPONSE_CALL(new Forget_SendData("", etRegNumber.getText().toString(), "", getString(R.string.subdomain)));
        } else {
            call = service.FORGET_RESPONSE_CALL(new Forget_SendData(etNewPass.getText().toString(), etRegNumber.getText().toString(), etOtp.getText().toString(), getString(R.string.subdomain)));
        }

        call.enqueue(new retrofit2.Callback<Forget_Response>() {
            @Override
            public void onResponse(retrofit2.Call<Forget_Response> call, retrofit2.Response<Forget_Response> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The server's message is shown whether or not its status is true, so failure
                    // reasons come from the server.
                    Toast.makeText(Login.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    if (response.body().isStatus()) {
                        // Only a true status moves the flow on: step one opens the code card, and
                        // step two closes the reset flow.
                        if (type.equals("0")) {
                            cardForgetStep1.setVisibility(View.GONE);
                            cardForgetStep2.setVisibility(View.VISIBLE);
                        } else {
                            resetForgetView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Forget_Response> call, Throwable t) {
                // A network failure shows the exception's own message. A non-successful HTTP
                // response shows nothing at all.
                Toast.makeText(Login.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides both reset cards and clears every reset field, so a later attempt starts from step
     * one. It also sets the main layout fully opaque and enables both login fields, whatever state
     * they were in.
     */
    private void resetForgetView() {
        cardForgetStep1.setVisibility(View.GONE);
        cardForgetStep2.setVisibility(View.GONE);
        etRegNumber.setText(""); etOtp.setText(""); etNewPass.setText(""); etConfirmPass.setText("");
        layoutMain.setAlpha(1f);
        etMobile.setEnabled(true); etPassword.setEnabled(true);
    }

    /**
     * The package manager throws NameNotFoundException for a package that isn't installed, so the
     * exception itself is the "no" answer.
     */
    private boolean isAppInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

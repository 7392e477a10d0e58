/*
 * Lets the user view and edit bank payout details and send them to the server. On creation it
 * pre-fills five text fields from values saved through ShareprefManager, and it attaches input
 * filters that drop any insertion with a character outside each field's allowed set. It also wires
 * a back control and a submit button. Submit runs a chain of empty-field checks, then pattern
 * checks on the trimmed values, and only if all pass builds an UpdateSendData request from the
 * stored username and token plus the field text. The request is sent asynchronously through
 * Retrofit, and on a successful status the same field values are written back to storage so the
 * next visit pre-fills them.
 */
package com.zenvetec.royal24zaxax;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.royal24zaxax.api.RetrofitClient;
import com.zenvetec.royal24zaxax.api.UpdateSendData;
import com.zenvetec.royal24zaxax.api.api;
import com.zenvetec.royal24zaxax.model.UpdateResponse;
import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Bank extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bank);
        // Edge-to-edge drawing puts content under the system bars, so this pads the root view by
        // the bar insets; returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        RelativeLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Bank.this, Main_Screen.class);
                // If Main_Screen is already in the task, CLEAR_TOP finishes every activity above
                // it, this one included, instead of stacking a new copy; otherwise a new instance
                // is started.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);

            }
        });


        EditText accountname = findViewById(R.id.accountname);
        EditText account1 = findViewById(R.id.account1);
        EditText account2 = findViewById(R.id.account2);
        EditText branchaddress = findViewById(R.id.branchaddress);
        EditText ifsc = findViewById(R.id.ifsc);


        // Each field is filled only when its stored value is non-empty, so a first visit leaves
        // the fields blank. Both account fields read the same ACCOUNT key, so a saved number
        // already satisfies the confirm-match check without retyping.
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("BANKNAME", Bank.this))) {
            accountname.setText(ShareprefManager.getExamData("BANKNAME", Bank.this) + "");
        }
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("ACCOUNT", Bank.this))) {
            account1.setText(ShareprefManager.getExamData("ACCOUNT", Bank.this) + "");
        }
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("ACCOUNT", Bank.this))) {
            account2.setText(ShareprefManager.getExamData("ACCOUNT", Bank.this) + "");
        }
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("BRANCH", Bank.this))) {
            branchaddress.setText(ShareprefManager.getExamData("BRANCH", Bank.this) + "");
        }
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("IFSC", Bank.this))) {
            ifsc.setText(ShareprefManager.getExamData("IFSC", Bank.this) + "");
        }

// Account Holder Name: letters, numbers, spaces, dots, underscores, hyphens
        accountname.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // An InputFilter sees each insertion as source[start, end). Returning ""
                    // rejects the whole insertion if any one character is outside the set, and
                    // null accepts it unchanged. So pasting "Ann@x" inserts nothing at all, rather
                    // than inserting "Annx".
                    String allowed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ._-";
                    for (int i = start; i < end; i++) {
                        if (allowed.indexOf(source.charAt(i)) == -1) {
                            return "";
                        }
                    }
                    return null; // keep typed
                },
                new InputFilter.LengthFilter(50)
        });

// Account Number: only digits, at most 20
        InputFilter digitOnlyFilter = (source, start, end, dest, dstart, dend) -> {
            // Character.isDigit also accepts non-ASCII digits, such as Arabic-Indic ones; those
            // get through here and are rejected on submit by the [0-9] pattern.
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };

        // One filter instance serves both account fields, because it keeps no state between calls.
        account1.setFilters(new InputFilter[]{
                digitOnlyFilter,
                new InputFilter.LengthFilter(20)
        });

        account2.setFilters(new InputFilter[]{
                digitOnlyFilter,
                new InputFilter.LengthFilter(20)
        });

// IFSC: only letters & numbers, at most 11
        ifsc.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Unlike the holder-name set, this one excludes space, dot, underscore and
                    // hyphen. Letter case is left as typed, and the pattern on submit accepts
                    // either case.
                    String allowed = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                    for (int i = start; i < end; i++) {
                        if (allowed.indexOf(source.charAt(i)) == -1) {
                            return "";
                        }
                    }
                    return null;
                },
                new InputFilter.LengthFilter(11)
        });
        AppCompatButton submit = findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in this order and stop at the first failure, so each tap shows at
                // most one toast. The branchaddress field is the one reported and pattern-checked
                // as the bank name, and its value is later saved under BRANCH.
                if (branchaddress.getText().toString().isEmpty()) {
                    Toast.makeText(Bank.this, "Fill Bank Name", Toast.LENGTH_SHORT).show();

                } else if (accountname.getText().toString().isEmpty()) {
                    Toast.makeText(Bank.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();
                } else if (account1.getText().toString().isEmpty()) {
                    Toast.makeText(Bank.this, "Fill Account Number", Toast.LENGTH_SHORT).show();
                } else if (account2.getText().toString().isEmpty()) {
                    Toast.makeText(Bank.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();
                } else if (!account2.getText().toString().equals(account1.getText().toString())) {
                    Toast.makeText(Bank.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();
                } else if (ifsc.getText().toString().isEmpty()) {
                    Toast.makeText(Bank.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();
                } else {

                    // The trimmed copies feed only the pattern checks. The request and the stored
                    // values below use the untrimmed field text.
                    String bankName = branchaddress.getText().toString().trim();
                    String accountHolder = accountname.getText().toString().trim();
                    String accountNumber = account1.getText().toString().trim();
                    String ifscCode = ifsc.getText().toString().trim();

                    // The bank-name field has no input filter, so this pattern is its only
                    // character and length check. "My Bank" passes, "A & B" fails on '&', and "A"
                    // fails for being one character.
                    if (!bankName.matches("^[a-zA-Z0-9 ._-]{2,100}$")) {
                        Toast.makeText(Bank.this, "Invalid Bank Name", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The input filter already limits this field's characters and caps it at 50,
                    // so in practice this adds the two-character minimum. A name that trims to a
                    // single character fails.
                    if (!accountHolder.matches("^[a-zA-Z0-9 ._-]{2,50}$")) {
                        Toast.makeText(Bank.this, "Invalid Account Holder Name", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The filters allow up to 20 digits; this adds a minimum of 6. So "12345"
                    // fails and "123456" passes.
                    if (!accountNumber.matches("^[0-9]{6,20}$")) {
                        Toast.makeText(Bank.this, "Invalid Account Number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The code must be 11 characters: 4 letters, a literal 0, then 6 letters or
                    // digits. For example, "ABCD0123456" passes, while "ABCD1123456" fails on the
                    // fifth character.
                    if (!ifscCode.matches("^[A-Za-z]{4}0[A-Za-z0-9]{6}$")) {
                        Toast.makeText(Bank.this, "Invalid IFSC", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Username and token come from the same store used for pre-filling; nothing
                    // here checks that they are present.
                    String token = ShareprefManager.getExamData("TOKEN", Bank.this);
                    // The UpdateSendData constructor takes positional strings. The holder name,
                    // account number, IFSC and bank-name text go into the slots shown, and every
                    // other slot is sent as an empty string.
                    UpdateSendData sendData = new UpdateSendData(
                            ShareprefManager.getExamData("USERNAME", Bank.this),
                            token,
                            getString(R.string.subdomain),
                            "",
                            "",
                            "",
                            accountname.getText().toString(),
                            account1.getText().toString(),
                            ifsc.getText().toString(),
                            "",
                            "",
                            "",
                            branchaddress.getText().toString(),
                            "",
                            "",
                            "",
                            "",
                            "");

                    api getresult = RetrofitClient.getRetrofit().create(api.class);
                    Call<UpdateResponse> call = getresult.UPDATE(sendData);


                    UpdateSendData sendData1 = new UpdateSendData(
                            ShareprefManager.getExamData("USERNAME", Bank.this),
                            token,
                            getString(R.string.subdomain),
                            "",
                            "",
                            "",
                            accountname.getText().toString(),
                            account1.getText().toString(),
                            ifsc.getText().toString(),
                            "",
                            "",
                            "",
                            branchaddress.getText().toString(),
                            "",
                            "",
                            "",
                            "",
                            "");

                    api account = RetrofitClient.getRetrofit().create(api.class);
                    Call<UpdateResponse> call1 = account.UPDATE(sendData1);


                    // enqueue runs the request off the main thread, and on Android Retrofit
                    // delivers these callbacks on the main thread, so they can show toasts and
                    // read the fields directly.
                    call1.enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                            // Retrofit leaves the body null for a non-2xx HTTP status or when
                            // there is no body; in that case the HTTP reason phrase is shown
                            // instead.
                            if (response.body() == null) {
                                Toast.makeText(Bank.this, response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (response.body().isStatus()){
                                // The values are read from the fields when the reply arrives, not
                                // when submit was tapped. The keys mirror the pre-fill above:
                                // holder name to BANKNAME, account number to ACCOUNT, IFSC to IFSC
                                // and the bank-name field to BRANCH, so each value returns to the
                                // same field next time.
                                ShareprefManager.setExamData("BANKNAME",accountname.getText().toString(),Bank.this);
                                ShareprefManager.setExamData("ACCOUNT",account1.getText().toString(),Bank.this);
                                ShareprefManager.setExamData("IFSC",ifsc.getText().toString(),Bank.this);
                                ShareprefManager.setExamData("BRANCH",branchaddress.getText().toString(),Bank.this);
                                Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }else {
                                Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onFailure(retrofit2.Call<UpdateResponse> call, Throwable t) {
                            //error
                            Toast.makeText(Bank.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }

        });
    }








}

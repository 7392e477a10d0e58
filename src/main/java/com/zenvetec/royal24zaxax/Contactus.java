/*
 * Shows four contact values read from ShareprefManager and turns each icon into an action on its
 * matching value. Two icons place phone calls, one opens an email composer, and one opens a
 * WhatsApp chat with a prefilled greeting. The call icons dial directly only when CALL_PHONE is
 * already granted; otherwise they request the permission instead. The back control returns to
 * Main_Screen.
 */
package com.zenvetec.royal24zaxax;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_contactus);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        RelativeLayout back =   findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Contactus.this, Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });



        TextView call = findViewById(R.id.call);
        call.setText(ShareprefManager.getExamData("call", Contactus.this));

        TextView call2 = findViewById(R.id.call2);
        call2.setText(ShareprefManager.getExamData("call2", Contactus.this));

        TextView email = findViewById(R.id.email);
        email.setText(ShareprefManager.getExamData("email", Contactus.this));
        TextView whatsapp = findViewById(R.id.whatsapp);
        whatsapp.setText(ShareprefManager.getExamData("whatsapp", Contactus.this));

        ImageView img1 = findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens if no number is stored. ACTION_CALL dials without showing the
                // dialer first, which is why CALL_PHONE must be granted at run time.
                if (!TextUtils.isEmpty(ShareprefManager.getExamData("call", Contactus.this))) {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + ShareprefManager.getExamData("call", Contactus.this)));
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // Request code 1 is shared with the second call icon.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);

                    }
                }
            }
        });

        ImageView img2 = findViewById(R.id.img2);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first call icon, but for the "call2" number.
                if (!TextUtils.isEmpty(ShareprefManager.getExamData("call2", Contactus.this))) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + ShareprefManager.getExamData("call2", Contactus.this)));

                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);

                    }
                }
            }
        });

        ImageView img3 = findViewById(R.id.img3);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ShareprefManager.getExamData("email", Contactus.this))) {
                    // ACTION_SENDTO with a mailto URI limits the targets to apps that handle
                    // email. Uri.fromParts encodes the address, and the app name string is used as
                    // the subject.
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", ShareprefManager.getExamData("email", Contactus.this) + "", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // With a null title the chooser uses the platform's default title, and the
                    // user picks an app on each tap.
                    startActivity(Intent.createChooser(intent, null));
                }


            }
        });

        ImageView img4 = findViewById(R.id.img4);
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored number gets the +91 prefix, so it must be stored without a country
                // code. For example, a stored "9000000000" gives phone=+919000000000. The text
                // parameter starts empty so that the encoded greeting appended next becomes its
                // value.
                String url = "https://api.whatsapp.com/send?phone=" +"+91"+ShareprefManager.getExamData("whatsapp", Contactus.this)
                        + "&text=" + "";
                try {
                    // URLEncoder uses form encoding, so spaces become '+' and the newline becomes
                    // %0A. UTF-8 is always supported in Java, so the catch below is not expected
                    // to run.
                    url += URLEncoder.encode("Hello, \n My Number is " + ShareprefManager.getExamData("USERNAME", Contactus.this), "UTF-8");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Prefer regular WhatsApp, fall back to WhatsApp Business
                    if (isAppInstalled("com.whatsapp", Contactus.this.getPackageManager())) {
                        i.setPackage("com.whatsapp");
                        Contactus.this.startActivity(i);
                    } else {
                        i.setPackage("com.whatsapp.w4b");
                        Contactus.this.startActivity(i);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Any installed package returns true; only NameNotFoundException yields false.
     */
    public boolean isAppInstalled(String packageName, PackageManager packageManager) {
        // Only the success of the lookup matters here. On Android 11 and later, a package hidden
        // by package-visibility rules also reports false unless the manifest declares it in
        // <queries>.
        try {


            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}

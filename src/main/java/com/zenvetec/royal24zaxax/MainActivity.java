/*
 * Entry screen whose one wired action is the login button, which starts the Login activity on each
 * tap.
 */
package com.zenvetec.royal24zaxax;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.login).setOnClickListener(v -> startActivity(new Intent(this, Login.class)));
    }
}

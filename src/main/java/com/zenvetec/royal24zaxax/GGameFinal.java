package com.zenvetec.royal24zaxax;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GGameFinal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_final);
    }
}

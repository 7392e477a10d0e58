package com.zenvetec.royal24zaxax;

import android.os.Bundle;
import android.view.View;

/**
 * The forget_button's screen: Login with its forget flow open, the reverse of resetForgetView.
 */
public class Mainforget extends Login {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.card_login1).setVisibility(View.VISIBLE);
        findViewById(R.id.first).setAlpha(0.3f);
        findViewById(R.id.num_input).setEnabled(false);
        findViewById(R.id.num_input2).setEnabled(false);
    }
}

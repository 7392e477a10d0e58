package com.zenvetec.royal24zaxax;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The game type GGameStage opened: the game, its code and the session that can still be chosen. */
public class GGameFinal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_final);

        TextView name = findViewById(R.id.gamename);
        name.setText(getIntent().getStringExtra("gamename"));
        TextView game = findViewById(R.id.game);
        game.setText("Game " + getIntent().getStringExtra("game"));

        // "disable" means the game has opened, so only its close session is left.
        if ("disable".equals(getIntent().getStringExtra("disable"))) {
            RadioButton open = findViewById(R.id.open);
            open.setEnabled(false);
            RadioButton close = findViewById(R.id.close);
            close.setChecked(true);
        }
    }
}

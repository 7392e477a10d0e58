/*
 * Shows a game's name and three choice tiles. Each tile opens GGameFinal with its own game code,
 * but only while the current time is before the close time. The open and close times arrive as
 * "HH:mm" intent extras. On each tap, those times and the current hour and minute are parsed with
 * the same format, so all three Dates fall on the same epoch day and compare by time of day only.
 * Before close, the next screen gets a "disable" extra: "disable" after the open time and "enable"
 * up to it. From close on, a toast appears instead.
 */
package com.zenvetec.royal24zaxax;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GGameStage extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_stage);


        String game = getIntent().getStringExtra("gamename");
        TextView name = findViewById(R.id.namee);
        name.setText(game);
        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");

        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.HOUR);
        cal.get(Calendar.MINUTE);


        LinearLayout single = findViewById(R.id.single);
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The format uses the default time zone, but all three values are parsed by
                    // the same instance, so they share it and the comparisons are unaffected.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    // If either extra is not in H:mm form, parse throws java.text.ParseException;
                    // that is caught below and the tap does nothing visible.
                    Date inTime = sdf.parse(opentime);
                    Date outTime = sdf.parse(closetime);

                    final Calendar cal1 = Calendar.getInstance();
                    // HOUR_OF_DAY gives 0 to 23 and the minutes are not zero-padded, so 9:05
                    // becomes "9:5"; parsing still reads it as 09:05.
                    Date now = sdf.parse(String.valueOf(cal1.get(Calendar.HOUR_OF_DAY)) + ":"
                            + String.valueOf(cal1.get(Calendar.MINUTE)));


                    // Entry is allowed while now is strictly before close; from close on it shows
                    // "Time Up !".
                    if (now.before(outTime)) {
                        Intent intennt = new Intent(GGameStage.this, GGameFinal.class);
                        intennt.putExtra("game", "8");
                        // At exactly the open time after() is false, so the flag is "enable". For
                        // example, with open 10:00 and close 12:00, 09:59 and 10:00 give enable,
                        // 10:01 gives disable, and 12:00 shows Time Up.
                        if (now.after(inTime)) {
                            intennt.putExtra("disable", "disable");
                        } else {
                            intennt.putExtra("disable", "enable");
                        }
                        intennt.putExtra("gamename", game);
                        startActivity(intennt);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }


                } catch (ParseException ee) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }


            }
        });

        // Same time check as the first tile; only the game code passed on differs.
        LinearLayout img2 = findViewById(R.id.img2);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date inTime = sdf.parse(opentime);
                    Date outTime = sdf.parse(closetime);


                    final Calendar cal = Calendar.getInstance();
                    Date now = sdf.parse(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":"
                            + String.valueOf(cal.get(Calendar.MINUTE)));


                    if (now.before(outTime)) {
                        Intent intennt = new Intent(GGameStage.this, GGameFinal.class);
                        intennt.putExtra("game", "9");
                        if (now.after(inTime)) {
                            intennt.putExtra("disable", "disable");
                        } else {
                            intennt.putExtra("disable", "enable");
                        }
                        intennt.putExtra("gamename", game);
                        startActivity(intennt);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }


                } catch (ParseException ee) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }


            }
        });

        // Same time check again, passing game code "10".
        LinearLayout img7 = findViewById(R.id.img7);
        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date inTime = sdf.parse(opentime);
                    Date outTime = sdf.parse(closetime);


                    final Calendar cal = Calendar.getInstance();
                    Date now = sdf.parse(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":"
                            + String.valueOf(cal.get(Calendar.MINUTE)));


                    if (now.before(outTime)) {
                        Intent intent = new Intent(GGameStage.this, GGameFinal.class);
                        intent.putExtra("game", "10");
                        if (now.after(inTime)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }
                        intent.putExtra("gamename", game);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }


                } catch (ParseException ee) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }


            }
        });
    }

}

/*
 * Loads the game list from the server when the screen is created and shows it in a RecyclerView.
 * The request carries the stored username and token plus the app's subdomain. RetrofitClient posts
 * callbacks through a main-thread Handler, so the adapter can be set straight from onResponse.
 * Each row's buttons pass that game's fields as Intent extras to the stage or chart screen, and
 * two header buttons open the bank and contact screens.
 */
package com.zenvetec.royal24zaxax;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.royal24zaxax.api.RetrofitClient;
import com.zenvetec.royal24zaxax.api.api;
import com.zenvetec.royal24zaxax.model.GamesResponse;
import com.zenvetec.royal24zaxax.model.TransferSendData;
import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screen: the server's games, each opening its stage and its result chart. */
public class Main_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        // These two buttons work even before the game list arrives or when it fails.
        findViewById(R.id.bank).setOnClickListener(v -> startActivity(new Intent(this, Bank.class)));
        findViewById(R.id.contact).setOnClickListener(v -> startActivity(new Intent(this, Contactus.class)));

        // The list has no adapter, and so shows nothing, until a good answer arrives.
        RecyclerView games = findViewById(R.id.games);
        games.setLayoutManager(new LinearLayoutManager(this));

        // getExamData falls back to "" for a missing key, so a user with no stored session still
        // sends the request with empty username and token; amount and receiver are not used here
        // and go as "".
        RetrofitClient.getRetrofit().create(api.class)
                .GAMES(new TransferSendData(ShareprefManager.getExamData("USERNAME", this), ShareprefManager.getExamData("TOKEN", this), getString(R.string.subdomain), "", ""))
                .enqueue(new Callback<GamesResponse>() {
                    @Override
                    public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                        // The checks run in this order so body() is tested for null before
                        // isStatus is read. A non-2xx code, an empty body or a false status all
                        // fall to the toast below.
                        if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                            games.setAdapter(new GameAdapter(response.body().getGames()));
                        } else {
                            Toast.makeText(Main_Screen.this, "Could not load the games!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GamesResponse> call, Throwable t) {
                        // Retrofit calls this when no HTTP answer arrived, such as on a network
                        // error, or when the body could not be converted.
                        Toast.makeText(Main_Screen.this, "Check Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** One row a game: its name and times, and the buttons that open its stage and its chart. */
    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows are read from this list by position, so it must not be null.
         */
        private final List<GamesResponse.Game> games;

        GameAdapter(List<GamesResponse.Game> games) {
            this.games = games;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
            // looked up again through itemView on each bind rather than cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind sets new listeners whose lambdas capture this position's game, so a
            // recycled row always opens the game it currently shows.
            GamesResponse.Game game = games.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.game_name)).setText(game.getName());
            ((TextView) row.findViewById(R.id.game_time)).setText(game.getOpentime() + " - " + game.getClosetime());
            // The name and both times are passed as the server sent them, for example "21:00" and
            // "23:00".
            row.findViewById(R.id.play).setOnClickListener(v -> startActivity(new Intent(Main_Screen.this, GGameStage.class)
                    .putExtra("gamename", game.getName())
                    .putExtra("opentime", game.getOpentime())
                    .putExtra("closetime", game.getClosetime())));
            // The results go as an ArrayList, which Android stores as a Serializable extra, so
            // readers use getSerializableExtra.
            row.findViewById(R.id.chart).setOnClickListener(v -> startActivity(new Intent(Main_Screen.this, Chart.class)
                    .putExtra("gamename", game.getName())
                    .putExtra("list", game.getResults())));
        }

        @Override
        public int getItemCount() {
            // An empty game list gives an empty screen with no toast.
            return games.size();
        }
    }
}

/*
 * Shows a list of result values handed over by the launching screen as a four-column grid, headed
 * by the game name from the intent. The list arrives as a Serializable extra under "list", and
 * each element fills one cell as its String.valueOf text. Nothing is fetched here; the grid shows
 * only what the intent carried.
 */
package com.zenvetec.royal24zaxax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.royal24zaxax.api.RetrofitClient;
import com.zenvetec.royal24zaxax.api.api;
import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import java.util.List;

public class Chart extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);



        api getresult = RetrofitClient.getRetrofit().create(api.class);

        String token = ShareprefManager.getExamData("TOKEN", Chart.this);

        String username = ShareprefManager.getExamData("USERNAME", Chart.this);


        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Four cells per row, filled left to right, so a list of 10 values makes three rows, the
        // last holding two.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);


        ProgressBar progressBar     = findViewById(R.id.progress);

        // getExtras() must be non-null and hold a List under "list", or this line throws before
        // anything is shown.
        List results = (List) getIntent().getExtras().getSerializable("list");
        recyclerView.setAdapter(new ResultAdapter(results));

        TextView header = findViewById(R.id.name);
        header.setText(getIntent().getStringExtra("gamename")+" Result Chart");


    }

    /** One cell a result. */
    static class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List results;

        ResultAdapter(List results) {
            this.results = results;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // wrap the inflated item view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false)) {};
        }

        /**
         * The root of item_result must itself be a TextView, because the whole item view is cast
         * to one; a null element shows as "null".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(results.get(position)));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }
}

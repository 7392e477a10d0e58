package com.zenvetec.royal24zaxax.model;

import java.util.ArrayList;
import java.util.List;

/** The games the server offers, each with its 24-hour "HH:mm" open and close times and its results. */
public class GamesResponse {

    private boolean status;
    private String message;
    private List<Game> games;

    public boolean isStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public static class Game {

        private String name;
        private String opentime;
        private String closetime;
        private ArrayList<String> results;

        public String getName() {
            return name;
        }

        public String getOpentime() {
            return opentime;
        }

        public String getClosetime() {
            return closetime;
        }

        public ArrayList<String> getResults() {
            return results;
        }
    }
}

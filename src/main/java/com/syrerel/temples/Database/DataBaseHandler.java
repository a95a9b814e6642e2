package com.syrerel.temples.Database;

import android.content.Context;

import java.io.IOException;

/**
 * The login and register screens' name for the app database. It is the same database as
 * TempleDatabaseHandler, so no second file is made.
 */
public class DataBaseHandler extends TempleDatabaseHandler {

    public DataBaseHandler(Context context) {
        super(context);
    }

    /**
     * Opens the database, creating its tables on the first run.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }
}

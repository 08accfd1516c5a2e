/*
 * Shows the sub-classifications for a registration number. Each has an ID, a name and total,
 * mandatory and optional counts. onCreate reads "noreg" from the intent and calls getJSON. getJSON
 * fetches the list on a background thread, stores the raw text in JSON_STRING, then calls
 * showSubKlasifikasi on the UI thread to parse it into a RecyclerView. The toolbar menu offers
 * logout, which clears the saved session, and a help screen.
 */
package com.sollelio.ppkb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    SharedPreferences sharedpreferences;
    String noreg;
    RecyclerView.Adapter skAdapter;
    private RecyclerView skRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Raw server response. It is set in onPostExecute just before showSubKlasifikasi reads it, so
     * that order must hold.
     */
    private String JSON_STRING;


    //MENU DI Toolbar
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.appmenu,menu);

        return true;
    }

    /**
     * Returning false for any other item leaves it to the framework. The toolbar's up arrow is
     * handled by its own navigation listener.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.logout_menu :
                logout();
                return true;
            //menu bantuan
            case R.id.help_menu:
                bantuan();
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);
        sharedpreferences = getSharedPreferences(konfigurasi.my_shared_preferences, Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(R.string.prompt_deskripsi_ahli_subklasifikasi);
        //Adding a navigation listener to the Toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //nomor registrasi dari bundle intent
        Bundle  extras = getIntent().getExtras();
        // The registration number comes under the key "noreg". It is appended to the URL in
        // getJSON.
        noreg=extras.getString("noreg");
        getJSON();

    }

    private void showSubKlasifikasi(){
        //ambil data json
        List<SubKlasifikasi> skAhli = new ArrayList<>();

        // Items are added one by one, so if parsing fails partway, the entries read before the
        // failure are still shown. A missing "result" array shows an empty list.
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray("result");

            for(int i = 0; i<result.length(); i++){
                JSONObject jo = result.getJSONObject(i);

                String idsubklasfik = jo.getString("id");
                String namasubklasfik = jo.getString("nama");
                String ttlsks = jo.getString("total");
                String tsksw = jo.getString("wajib");
                String tsksp = jo.getString("pilihan");

                SubKlasifikasi subklas = new SubKlasifikasi();
                subklas.setId(idsubklasfik);
                subklas.setNama(namasubklasfik);
                subklas.setWajib(tsksw);
                subklas.setPilihan(tsksp);
                subklas.setTotal(ttlsks);

                skAhli.add(subklas);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The RecyclerView and its adapter are rebuilt on each call rather than updated.
        skRecyclerView = findViewById(R.id.listView);
        skRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        skRecyclerView.setLayoutManager(layoutManager);

        skAdapter = new SubKlasifikasiAdapter(skAhli);
        skRecyclerView.setAdapter(skAdapter);
    }

    private void getJSON(){
        class GetJSON extends AsyncTask<Void,Void,String> {
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog cannot be cancelled, so the screen stays blocked until
                // onPostExecute dismisses it.
                loading = ProgressDialog.show(DashboardActivity.this,"Mengambil Data","Mohon Tunggu...",false,false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                //hasil-ambil-data-
                JSON_STRING = s;
                //mnampilkan data JSON
                showSubKlasifikasi();
            }

            @Override
            protected String doInBackground(Void... params) {

                // Runs off the UI thread. The returned string is handed to onPostExecute on the UI
                // thread.
                return new RequestHandler().sendGetRequest(konfigurasi.URL_GET_BIDANG+noreg);
            }
        }
        new GetJSON().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, KegiatanActivity.class);

        HashMap<String,String> map =(HashMap)parent.getItemAtPosition(position);
    }


    public void logout() {

        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle("Konfirmasi Logout..");
        exitDialog.setIcon(R.drawable.ic_logout);
        exitDialog.setMessage("Apakah anda yakin akan logout");
        exitDialog.setCancelable(false);
        exitDialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //update login status ke session : false
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("session_status", false);
                editor.putString("NoUrutBaru", null);
                editor.putString("Nama", null);
                editor.commit();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                finish();
                startActivity(intent);


            }
        });

        // "Tidak" does nothing, which simply closes the dialog and keeps the session.
        exitDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = exitDialog.create();
        alert.show();

    }

    public void bantuan() {

        Intent intent = new Intent(getApplicationContext(), BantuanActivity.class);
        startActivity(intent);

    }
}

/*
 * Reads the sub-classification and holder number from the starting intent, asks the server for the
 * sub activity kinds that match the search box, and lists them with JenisKegiatanAdapter. The
 * search runs once on open and again each time the search button is pressed. The list field is
 * replaced on every response and also backs the click handler, so a tapped position always indexes
 * the rows now shown. Choosing a row passes the sub-classification, the kind's id and the holder
 * number on to the form and closes this screen.
 */
package com.sollelio.ppkb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the sub activity kinds of one sub-classification; a chosen one opens the form for an
 * unregistered activity.
 */
public class CariJenisKegiatanActivity extends AppCompatActivity {
    String noreg,idbidang;
    EditText kata;
    ListView listView;
    /**
     * Holds the rows of the last response. The item click reads from this list, so it must stay
     * the same list the adapter shows.
     */
    List<SubJenisKegiatan> listSubJenisKegiatan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari);
        // Both extras are required: the search URL and the extras passed on to the form are built
        // from them.
        Bundle extras = getIntent().getExtras();
        idbidang = extras.getString("IDSubBidang");
        noreg = extras.getString("NoUrutBaru");
        kata = findViewById(R.id.mCariView);
        listView = findViewById(R.id.listKegiatan);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CariJenisKegiatanActivity.this, CatatKegiatanTidakTerdaftarActivity_old.class);
                i.putExtra("IDSubBidang", idbidang);
                i.putExtra("IDSubKegiatan", listSubJenisKegiatan.get(position).getIdsubkegiatan());
                i.putExtra("NoUrutBaru", noreg);
                // Finishing first keeps this search off the back stack, so the form's back
                // confirmation is what reopens a search.
                finish();
                startActivity(i);
            }
        });
        findViewById(R.id.btnCari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cari();
            }
        });
        // The first search runs with whatever the box holds when the screen opens.
        cari();
    }

    private void cari() {
        // Uri.encode keeps the search words as one path segment after the sub-classification id
        // and a slash, so "tenaga ahli muda" goes out with its spaces escaped.
        String url = konfigurasi.URL_GET_SUB_JENIS_KEGIATAN_CARI + idbidang + "/" + Uri.encode(kata.getText().toString());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fresh list for each response drops the rows of an earlier search.
                listSubJenisKegiatan = new ArrayList<>();
                try {
                    JSONArray result = new JSONObject(response).getJSONArray(konfigurasi.TAG_JSON_ARRAY);
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jo = result.getJSONObject(i);
                        SubJenisKegiatan subJenisKegiatan = new SubJenisKegiatan();
                        subJenisKegiatan.setIdsubkegiatan(jo.getString(konfigurasi.TAG_IDSUBKEGIATAN));
                        subJenisKegiatan.setIdkegiatan(jo.getString(konfigurasi.TAG_IDKEGIATAN));
                        subJenisKegiatan.setNourut(jo.getString(konfigurasi.TAG_NOSUBKEGIATAN));
                        subJenisKegiatan.setNamasubkegiatan(jo.getString(konfigurasi.TAG_NAMASUBKEGIATAN));
                        subJenisKegiatan.setNilaiskpk(jo.getString(konfigurasi.TAG_NILAISKPK));
                        // An icon is set only when its flag is "1". Any other value leaves the
                        // icon unset, so the row shows none.
                        if ("1".equals(jo.getString(konfigurasi.TAG_WAJIB_SUBKEGIATAN)))
                            subJenisKegiatan.setIconwajib(R.drawable.ic_wajib);
                        if ("1".equals(jo.getString(konfigurasi.TAG_ASESOR)))
                            subJenisKegiatan.setIconasesor(R.drawable.ic_asesor);
                        listSubJenisKegiatan.add(subJenisKegiatan);
                    }
                } catch (JSONException e) {
                    // On malformed JSON, the rows parsed before the failure still reach the
                    // adapter below.
                    e.printStackTrace();
                }
                listView.setAdapter(new JenisKegiatanAdapter(CariJenisKegiatanActivity.this, R.layout.list_jenis_kegiatan, listSubJenisKegiatan));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows Volley's message, and the list keeps what
                // it showed before.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request, "json_obj_req");
    }
}

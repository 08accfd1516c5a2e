/*
 * Shows a holder's recorded activities for one sub-classification. It also provides
 * tampilkanDaftar, the shared loader that the registered-activity search uses too. The loader
 * fetches a JSON object, turns each element of its result array into a string map, and binds five
 * chosen keys to the five text rows of list_kegiatan.
 */
package com.sollelio.ppkb;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the activities that a holder has recorded in one sub-classification.
 */
public class KegiatanActivity extends AppCompatActivity {
    String noreg,idbidang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kegiatan);
        Bundle extras = getIntent().getExtras();
        noreg = extras.getString("NoUrutBaru");
        idbidang = extras.getString("IDSubBidang");
        // The URL puts the holder number before the sub-classification id. The rows show
        // TAG_NAMAKEGIATAN, TAG_MULAIKEGIATAN, TAG_SELESAIKEGIATAN, TAG_JUMLAHJAM and
        // TAG_NILAISKPK in baris1 to baris5.
        tampilkanDaftar(this, findViewById(R.id.listKegiatan), konfigurasi.URL_GET_KEGIATAN + noreg + "/" + idbidang,
                konfigurasi.TAG_NAMAKEGIATAN, konfigurasi.TAG_MULAIKEGIATAN, konfigurasi.TAG_SELESAIKEGIATAN,
                konfigurasi.TAG_JUMLAHJAM, konfigurasi.TAG_NILAISKPK);
    }

    /**
     * Loads the "result" list at url into listView: each row a HashMap of all its fields, showing the
     * five given keys in list_kegiatan.
     */
    static void tampilkanDaftar(final Activity activity, final ListView listView, String url, final String... keys) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                try {
                    JSONArray result = new JSONObject(response).getJSONArray(konfigurasi.TAG_JSON_ARRAY);
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jo = result.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        // Every field is copied, not just the shown keys, so callers can read
                        // hidden fields such as the registration id from a clicked row. getString
                        // turns numbers into text.
                        for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                            String key = it.next();
                            row.put(key, jo.getString(key));
                        }
                        list.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // SimpleAdapter pairs the keys with the five view ids by position, so the first
                // key lands in baris1. The adapter is set even after a parse failure, so it shows
                // the rows read so far, or an empty list.
                listView.setAdapter(new SimpleAdapter(activity, list, R.layout.list_kegiatan, keys,
                        new int[]{R.id.baris1, R.id.baris2, R.id.baris3, R.id.baris4, R.id.baris5}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request, "json_obj_req");
    }
}

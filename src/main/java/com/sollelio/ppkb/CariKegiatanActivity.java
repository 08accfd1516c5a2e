/*
 * Follows the same search flow as the kind search, but for registered activities. The list is
 * filled by KegiatanActivity.tampilkanDaftar, and a chosen row's registration id is sent to the
 * registered-activity form together with the sub-classification and holder number, closing this
 * screen.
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

import java.util.HashMap;

/**
 * Searches the registered activities of one sub-classification; a chosen one opens its record form.
 */
public class CariKegiatanActivity extends AppCompatActivity {
    String noreg,idbidang;
    EditText kata;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari);
        Bundle extras = getIntent().getExtras();
        idbidang = extras.getString("IDSubBidang");
        noreg = extras.getString("NoUrutBaru");
        kata = findViewById(R.id.mCariView);
        listView = findViewById(R.id.listKegiatan);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows are the HashMaps built by tampilkanDaftar, which hold every JSON field
                // of the row. That is why the registration id can be read here even though the
                // list shows only five fields.
                HashMap<String,String> map =(HashMap)parent.getItemAtPosition(position);
                Intent i = new Intent(CariKegiatanActivity.this, CatatKegiatanTerdaftarActivity_old.class);
                i.putExtra("IDSubBidang", idbidang);
                i.putExtra("IDRegKegiatan", map.get(konfigurasi.TAG_IDREGKEGIATAN));
                i.putExtra("NoUrutBaru", noreg);
                // Closing first leaves the form's back confirmation as the way back to this
                // search.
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
        cari();
    }

    private void cari() {
        // The search words are escaped into one path segment after the sub-classification id. The
        // five keys fill baris1 to baris5 in the order given, from TAG_NAMAKEGIATAN to
        // TAG_SELESAIKEGIATAN.
        KegiatanActivity.tampilkanDaftar(this, listView,
                konfigurasi.URL_GET_KEGIATAN_TERDAFTAR_CARI + idbidang + "/" + Uri.encode(kata.getText().toString()),
                konfigurasi.TAG_NAMAKEGIATAN, konfigurasi.TAG_PENYELENGGARA, konfigurasi.TAG_TEMPATKEGIATAN,
                konfigurasi.TAG_MULAIKEGIATAN, konfigurasi.TAG_SELESAIKEGIATAN);
    }
}

/*
 * Shows a form for recording an unregistered activity, with a role-classification spinner, start
 * and end dates and an hour count, then posts it to the server. onCreate reads the sub-field,
 * sub-activity and registration IDs from the launching intent and keeps them in fields, because
 * later server calls and navigation extras reuse them. loadSpinnerData fills the spinner
 * asynchronously. The save button checks every input and collects all problems into one numbered
 * message. Only when there are none does it call simpanCatatKegiatanTidakTerdaftar, which opens
 * KegiatanActivity once the server reports success.
 */
package com.sollelio.ppkb;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form pencatatan kegiatan yang tidak terdaftar.
 */
public class CatatKegiatanTidakTerdaftarActivity_old extends AppCompatActivity {
    /**
     * Volley tag shared by both requests this screen puts on the app-wide queue.
     */
    String tag_json_obj = "json_obj_req";
    /**
     * Created anew in each save call and shown or hidden only through showDialog and hideDialog.
     */
    ProgressDialog pDialog;
    /**
     * One field reused by both date pickers, so it always holds the most recently opened dialog.
     */
    DatePickerDialog datePickerDialog;

    Spinner spinerKlasifikasiPeran;
    ArrayList<String> arrKlasifikasiPeran;
    String idbidang,idsubkegiatan,noreg;
    TextView tglMulai,tglSelesai,jumlahJam;
    /**
     * Upper limit on the hour count. The limit check runs only once this holds a value.
     */
    Integer aJumlahJam;
    /**
     * Result code from the last save response, where 1 means success.
     */
    int success;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catat_kegiatan_tidak_terdaftar);

        // Assumes the launching intent carries extras. These keys are read as given, and a missing
        // one leaves its field null.
        Bundle  extras = getIntent().getExtras();
        idbidang = extras.getString("IDSubBidang");
        idsubkegiatan = extras.getString("IDSubKegiatan");
        noreg = extras.getString("NoUrutBaru");
        arrKlasifikasiPeran = new ArrayList<String>();
        spinerKlasifikasiPeran = findViewById(R.id.mKlasifikasiPeranTidakTerdaftar);
        // Starts the role-list request now. Its results land in arrKlasifikasiPeran on a later
        // callback, so the spinner may still be empty for a while.
        loadSpinnerData();

        tglMulai =findViewById(R.id.mTglMulaiViewTidakTerdaftar);
        tglSelesai=findViewById(R.id.mTglSelesaiViewTidakTerdaftar);
        jumlahJam=findViewById(R.id.mJumlahJamView);

        Button buttonSimpanTidakTerdaftar = findViewById(R.id.btnSimpanCatatKegiatanTidakTerdaftar);
        buttonSimpanTidakTerdaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // n numbers each error in the order found. err stays null until the first error,
                // and that null is the signal to save.
                Integer n = 0;
                String err = null;

                // Position 0 is the "Pilih Klasifikasi Peran" placeholder that loadSpinnerData
                // adds first, so leaving it selected counts as no choice, as does no position
                // (-1) while the list has not loaded.
                if(spinerKlasifikasiPeran.getSelectedItemPosition() <= 0){
                    n++;
                    err = n+". Pilihan klasifikasi peran tidak boleh kosong" ;
                }

                if(tglMulai.getText().length() ==  0){
                    n++;
                    // Each later message starts with a newline only when earlier text exists. For
                    // example, an empty start date and an empty hour count give "1. Tanggal mulai
                    // ...\n2. Jumlah jam ...".
                    err = (err == null ? "" : err + "\n")+n+". Tanggal mulai kegiatan tidak boleh kosong" ;
                }

                if(tglSelesai.getText().length() ==  0){
                    n++;
                    err = (err == null ? "" : err + "\n")+n+". Tanggal selesai kegiatan tidak boleh kosong" ;
                }

                if(jumlahJam.getText().length() ==  0){
                    n++;
                    err = (err == null ? "" : err + "\n")+n+". Jumlah jam kegiatan tidak boleh kosong" ;
                }



                // The length check comes first, so an empty field never reaches parseInt. An empty
                // hour count is reported only by the earlier check.
                if (jumlahJam.getText().length() > 0 && aJumlahJam != null
                        && Integer.parseInt(jumlahJam.getText().toString()) > aJumlahJam){
                    n++;
                    err = (err == null ? "" : err + "\n")+n+". jumlah jam tidak boleh lebih dari "+aJumlahJam+" jam" ;
                }

                // Rejects zero or negative hours, for example "0" becomes error "n. jumlah jam
                // tidak boleh kurang dari 1 jam".
                if (jumlahJam.getText().length() > 0 && Integer.parseInt(jumlahJam.getText().toString()) < 1){
                    n++;
                    err = (err == null ? "" : err + "\n")+n+". jumlah jam tidak boleh kurang dari 1 jam" ;
                }

                if(err != null)
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
                else {
                    // The classification sent is the spinner's displayed text at the selected
                    // position, not an index.
                    simpanCatatKegiatanTidakTerdaftar(noreg, idbidang,idsubkegiatan,
                            tglMulai.getText().toString(),tglSelesai.getText().toString(),
                            jumlahJam.getText().toString(),
                            spinerKlasifikasiPeran.getItemAtPosition(spinerKlasifikasiPeran.getSelectedItemPosition()).toString());
                }
            }
        });


        tglMulai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CatatKegiatanTidakTerdaftarActivity_old.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The month is zero-based, so 1 is added, and addZero pads to two
                                // digits. Month index 2 and day 5 give "-03-05", forming
                                // yyyy-MM-dd text.
                                tglMulai.setText(year+"-"+addZero(monthOfYear + 1) +"-"+addZero(dayOfMonth));
                            }
                        }, year, month, day);
                datePickerDialog.show();

            }

        });

        tglSelesai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CatatKegiatanTidakTerdaftarActivity_old.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Formats the end date the same way as the start date. No check
                                // compares it with the start date.
                                tglSelesai.setText(year+"-"+addZero(monthOfYear + 1) +"-"+addZero(dayOfMonth));
                            }
                        }, year, month, day);
                datePickerDialog.show();

            }

        });

    }

    /**
     * Posts the form as form parameters built in getParams. The success path navigates using the
     * noreg and idbidang fields, not the arguments.
     */
    private void simpanCatatKegiatanTidakTerdaftar(final String aNoreg, final String aIDSubBidang, final String aIDSubKegiatan, final String aTglMulai, final String aTglSelesai, final String aJmlJam, final String aKlasifikasiPeran ){
        pDialog = new ProgressDialog(this);

        // A non-cancelable progress dialog blocks input until the response or error callback hides
        // it.
        pDialog.setCancelable(false);
        pDialog.setMessage("Proses Simpan Registrasi ...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, konfigurasi.URL_POST_SIMPAN_KEGIATAN_TIDAK_TERDAFTAR, new Response.Listener<String>() {
            //dari server jika sukses pencatatan
            @Override
            public void onResponse(String response) {

                // The dialog is hidden before parsing. If the JSON is malformed, the catch below
                // logs the error and shows its message.
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);

                    //variable success: 1=simpan berhasil, selain itu gagal simpan
                    success = jObj.getInt("Success");
                    if (success == 1) {
                        Toast.makeText(getApplicationContext(), jObj.getString("Message"), Toast.LENGTH_LONG).show();

                        // Passes the registration number and sub-field ID forward so
                        // KegiatanActivity can reload the list, then finishes this form so Back
                        // does not return to it.
                        Intent intent = new Intent(getApplicationContext(),KegiatanActivity.class);
                        Bundle cBundle = new Bundle();
                        cBundle.putString("NoUrutBaru", noreg);
                        cBundle.putString("IDSubBidang", idbidang);
                        intent.putExtras(cBundle);
                        startActivity(intent);
                        finish();
                    }else{
                        // On any Success value other than 1, the server's Message is shown and the
                        // form stays open for another try.
                        Toast.makeText(getApplicationContext(), jObj.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the error text is shown and the dialog is closed,
                // so the user can resubmit.
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Parameter yang dikirim ke server
                Map<String, String> params = new HashMap<String, String>();
                params.put("nomor_urut_baru", aNoreg);
                params.put("id_sub_bidang", aIDSubBidang);
                params.put("id_kegiatan", aIDSubKegiatan);
                params.put("tglmulai", aTglMulai);
                params.put("tglselesai", aTglSelesai);
                params.put("jumlahjam", aJmlJam);
                params.put("id_klasifikasi_peran", aKlasifikasiPeran);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }


    /**
     * Left-pads one-digit numbers with a zero, so 7 becomes "07" while 12 stays "12". It is used
     * for the month and day.
     */
    public String addZero(int x){
        String y = Integer.toString(x);
        if (y.trim().length() ==1)
            y= "0"+y;
        return y;
    }

    private void showDialog() {
        // Guards against showing the same dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Dismisses only if showing, so an error arriving after a success-path hide does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Offers two exits. "Ya" opens CariJenisKegiatanActivity with the registration and sub-field
     * IDs. "Tidak" just finishes, returning to the previous activity on the back stack. The dialog
     * cannot be cancelled, so one button must be chosen.
     */
    public void back() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle("Konfirmasi Kembali..");
        exitDialog.setIcon(R.drawable.ic_cancel);
        exitDialog.setMessage("Kembali ke Pencarian Jenis kegiatan tekan [Ya], kembali list kegiatan tekan [tidak]");
        exitDialog.setCancelable(false);
        exitDialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(),CariJenisKegiatanActivity.class);
                Bundle cBundle = new Bundle();
                cBundle.putString("NoUrutBaru", noreg);
                cBundle.putString("IDSubBidang", idbidang);
                intent.putExtras(cBundle);
                startActivity(intent);
                finish();

            }
        });

        exitDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alert = exitDialog.create();
        alert.show();

    }


    //loadspinner klasifikasi peran tidak terdaftar
    private void loadSpinnerData() {

        //daftar klasifikasi peran diambil berdasarkan IDSubKegiatan
        // This request goes on the app-wide AppController queue.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,konfigurasi.URL_GET_KLASIFIKASIPERANTIDAKTERDAFTAR+idsubkegiatan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Log.d("jason :",obj.toString()+"/"+idsubkegiatan);
                    // The placeholder and items are added only when Success is 1. Otherwise the
                    // adapter is still set, on an empty list.
                    if(obj.getInt("Success")==1){
                        JSONArray dataArray = obj.getJSONArray("result");
                        Log.d("test :",response);
                        arrKlasifikasiPeran.add("Pilih Klasifikasi Peran");
                        for(int i = 0; i<dataArray.length();i++){
                            JSONObject dataobj = dataArray.getJSONObject(i);
                            // Each result contributes only its kegiatan_reg string, which is the
                            // same text later posted as the classification.
                            String namapilihan = dataobj.getString("kegiatan_reg");
                            arrKlasifikasiPeran.add(namapilihan);
                        }

                    }

                    spinerKlasifikasiPeran.setAdapter(new ArrayAdapter<String>(CatatKegiatanTidakTerdaftarActivity_old.this, android.R.layout.simple_spinner_dropdown_item, arrKlasifikasiPeran));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Allows 30 seconds per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }
}

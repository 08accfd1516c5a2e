/*
 * Records one registered activity: it reads the registration number, sub-field id and
 * registered-activity id from the launching Intent, fetches role classifications for that activity
 * to fill a spinner and prefill the dates and hours, then validates the form and POSTs it. Both
 * requests go through the shared AppController queue. Their callbacks run on the main thread,
 * where they update the views and the hour limit aJumlahJam that the save validation reads. Dates
 * come from picker dialogs and are written as year-MM-DD text, and a picked image only has its
 * name shown. After a successful save, or through the back confirmation, it forwards the
 * registration number and sub-field id to the next screen and finishes.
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

public class CatatKegiatanTerdaftarActivity_old extends AppCompatActivity {

    /**
     * Filled from Intent extras in onCreate and reused in both requests and in the extras passed
     * to the next screen.
     */
    String noreg,idbidang,idregkegiatan;
    TextView tglMulai,tglSelesai, jumlahJam, nmFile;
    /**
     * Holds the Success flag of the latest save response and is only read inside that response
     * handler.
     */
    int success;
    /**
     * Tag attached to both requests added to the shared Volley queue.
     */
    String tag_json_obj = "json_obj_req";
    /**
     * Request code for the image chooser; onActivityResult only reacts to results that carry it.
     */
    private int PICK_IMAGE_REQUEST = 1;
    Spinner spinerKlasifikasiPeran;
    ProgressDialog pDialog;
    ArrayList<String> arrKlasifikasiPeran;
    DatePickerDialog datePickerDialog;
    /**
     * Upper hour limit taken from the classification response. It stays null until that response
     * arrives, and while null the upper-bound check in the save handler is skipped.
     */
    Integer aJumlahJam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catat_kegiatan_terdaftar);
        // receive data from Intent
        Bundle extras = getIntent().getExtras();
        idbidang = extras.getString("IDSubBidang");
        // idregkegiatan is also appended to the classification URL in loadSpinnerData.
        idregkegiatan = extras.getString("IDRegKegiatan");
        noreg = extras.getString("NoUrutBaru");

        arrKlasifikasiPeran = new ArrayList<>();
        spinerKlasifikasiPeran = findViewById(R.id.mKlasifikasiPeran);
        // This is called before the text views below are looked up. That works because Volley
        // delivers the response on the main thread only after onCreate has returned, and by then
        // the views are assigned.
        loadSpinnerData();
        tglMulai = findViewById(R.id.mTglMulaiView);
        tglSelesai = findViewById(R.id.mTglSelesaiView);
        jumlahJam = findViewById(R.id.mJumlahJamView);
        nmFile = findViewById(R.id.nmFile);

        final Button btnSimpan = findViewById(R.id.btnSimpanCatatKegiatanTerdaftar);
        final Button btnUpload = findViewById(R.id.btnPilihFileKegiatan);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors accumulate into one numbered, newline-separated message, and aErr stays
                // null when every check passes; that null decides between showing the toast and
                // saving.
                String aErr=null;
                Integer aCounterErr=0;

                // Position 0 is the placeholder, and an empty spinner (for example after a failed
                // or unsuccessful load) reports -1, so both cases block saving.
                if (spinerKlasifikasiPeran.getSelectedItemPosition()<=0) {
                    aCounterErr = aCounterErr + 1;
                    aErr = aCounterErr + ". Pilihan klasifikasi peran tidak boleh kosong";
                }

                if (tglMulai.getText().length()==0) {
                    aCounterErr = aCounterErr + 1;
                    // For example, with no role and no start date the text becomes "1. Pilihan
                    // klasifikasi peran ..." followed by a newline and "2. Tanggal mulai kegiatan
                    // ...".
                    aErr = (aErr == null ? "" : aErr+"\n")+ aCounterErr + ". Tanggal mulai kegiatan tidak boleh kosong";
                }

                if (tglSelesai.getText().length()==0) {
                    aCounterErr = aCounterErr + 1;
                    aErr = (aErr == null ? "" : aErr+"\n")+ aCounterErr + ". Tanggal selesai kegiatan tidak boleh kosong";
                }

                if (jumlahJam.getText().length()==0) {
                    aCounterErr = aCounterErr + 1;
                    aErr = (aErr == null ? "" : aErr+"\n")+ aCounterErr + ". Jumlah jam kegiatan tidak boleh kosong";
                }

                // Range checks run only when some hours text exists. The lower bound rejects 0 and
                // negatives, and the upper bound uses the server limit: with aJumlahJam 8, an
                // entry of 10 adds "jumlah jam tidak boleh lebih dari 8 jam".
                if (jumlahJam.getText().length()!=0) {
                    if (aJumlahJam != null && Integer.parseInt(jumlahJam.getText().toString())>aJumlahJam) {
                        aCounterErr = aCounterErr + 1;
                        aErr = (aErr == null ? "" : aErr+"\n")+ aCounterErr + ". jumlah jam tidak boleh lebih dari "+aJumlahJam+" jam";
                    }

                    if (Integer.parseInt(jumlahJam.getText().toString())<1) {
                        aCounterErr = aCounterErr + 1;
                        aErr = (aErr == null ? "" : aErr+"\n")+ aCounterErr + ". jumlah jam tidak boleh kurang dari 1 jam";
                    }
                }

                if (aErr!=null) {
                    Toast.makeText(getApplicationContext(),aErr,Toast.LENGTH_LONG).show();
                } else {
                        // The selected item's display text, not a separate id, is what gets sent
                        // as id_klasifikasi_peran.
                        simpanCatatKegiatanTerdaftar(
                        noreg,
                        idbidang,
                        idregkegiatan,
                        tglMulai.getText().toString(),
                        tglSelesai.getText().toString(),
                        jumlahJam.getText().toString(),
                        spinerKlasifikasiPeran.getItemAtPosition(spinerKlasifikasiPeran.getSelectedItemPosition()).toString()
                    );
                }
            }
        });

        tglMulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today's date, not on the date already shown in the
                // field.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(CatatKegiatanTerdaftarActivity_old.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1, and addZero pads both
                                // parts, so month index 2 and day 7 give year + "-03-07".
                                tglMulai.setText(year + "-"
                                        + addZero(monthOfYear + 1) + "-" + addZero(dayOfMonth));

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        tglSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(CatatKegiatanTerdaftarActivity_old.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Same zero-based month handling and padding as the start date,
                                // written to the end-date field.
                                tglSelesai.setText(year + "-"
                                        + addZero(monthOfYear + 1) + "-" + addZero(dayOfMonth));

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


    }

    private void showFileChooser() {
        Intent intent = new Intent();
        // Lets any app that can return image content answer; the result comes back through
        // onActivityResult with PICK_IMAGE_REQUEST.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI leave nmFile unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Only the last path segment of the returned URI is displayed.
            nmFile.setText(data.getData().getLastPathSegment());
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the confirmation dialog instead of the default finish.
        back();
    }

    private void simpanCatatKegiatanTerdaftar(final String aNoreg, final String aIDSubBidang, final String aIDRegKegiatan, final String aTglMulai, final String aTglSelesai, final String aJmlJam, final String aKlasifikasiPeran){

        pDialog = new ProgressDialog(this);
        // Non-cancelable, so input stays blocked until either Volley listener hides the dialog.
        pDialog.setCancelable(false);
        pDialog.setMessage("Proses Simpan Registrasi ...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                konfigurasi.URL_POST_SIMPAN_KEGIATAN_TERDAFTAR, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing "Success" or "Message" key throws JSONException, which the catch
                    // below shows as a toast; the dialog is already hidden by then.
                    success = jObj.getInt("Success");
                    // Check the success flag in json
                    if (success == 1) {
                        Toast.makeText(getApplicationContext(), jObj.getString("Message"), Toast.LENGTH_LONG).show();
                        // Launch activity list
                        Intent mPage = new Intent(getApplicationContext(), KegiatanActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("NoUrutBaru", noreg);
                        extras.putString("IDSubBidang",idbidang);
                        mPage.putExtras(extras);
                        startActivity(mPage);
                        finish();
                    } else {
                        // Show the error message from the server
                        String errorMsg = jObj.getString("Message");
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                // The dialog is hidden on network failure too, so the screen does not stay
                // blocked.
                hideDialog();
            }
        })
        {
            /**
             * Form parameters of the request
             * */
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the form-encoded body. The values come from the
                // final parameters captured when the save started, so later edits to the views do
                // not change this request.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("nomor_urut_baru", aNoreg);
                params.put("id_sub_bidang", aIDSubBidang);
                params.put("id_kegiatan", aIDRegKegiatan);
                params.put("tglmulai", aTglMulai);
                params.put("tglselesai", aTglSelesai);
                params.put("jumlahjam", aJmlJam);
                params.put("id_klasifikasi_peran",aKlasifikasiPeran);
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Pads a single-digit number to two characters: 7 becomes "07", while 12 stays "12".
     */
    public String addZero(int num) {
        String s = Integer.toString(num);
        s = s.trim();
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    private void showDialog() {
        // pDialog is only created in simpanCatatKegiatanTerdaftar, so these helpers must not run
        // before a save has started.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void back(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Konfirmasi Kembali..");
        builder.setIcon(R.drawable.ic_cancel);
        builder.setMessage("Kembali ke Pencarian kegiatan tekan [Ya], kembali list kegiatan tekan [tidak]");
        // Non-cancelable, so the user has to choose one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Launch activity search
                Intent mPage = new Intent(getApplicationContext(), CariKegiatanActivity.class);
                Bundle extras = new Bundle();
                extras.putString("NoUrutBaru", noreg);
                extras.putString("IDSubBidang",idbidang);
                mPage.putExtras(extras);
                startActivity(mPage);
                finish();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Return to the activity list
                finish();
            }
        });
        AlertDialog konfirm = builder.create();
        konfirm.show();
    }

    private void loadSpinnerData() {

        // The registered-activity id is appended directly to the base URL as the lookup key.
        StringRequest request = new StringRequest(Request.Method.GET,  konfigurasi.URL_GET_KLASIFIKASIPERAN+idregkegiatan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    int aSuccess = obj.getInt("Success");
                    if (aSuccess == 1) {
                        JSONArray result = obj.getJSONArray("result");
                        Log.d("test :",response);

                        // The placeholder is added first so real roles start at index 1, which is
                        // what the position check in the save handler relies on.
                        arrKlasifikasiPeran.add("Pilih Klasifikasi Peran");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject data = result.getJSONObject(i);

                            String aKlasifikasiPeran = data.getString("kegiatan_reg");
                            arrKlasifikasiPeran.add(aKlasifikasiPeran);
                            // Every array element overwrites the hours, dates and limit, so with
                            // several elements the last element's values remain.
                            jumlahJam.setText(data.getString("jumlah_jam"));
                            aJumlahJam = data.getInt("jumlah_jam");
                            tglMulai.setText(data.getString("mulai_kegiatan"));
                            tglSelesai.setText(data.getString("selesai_kegiatan"));
                        }
                    }

                    // The adapter is set even when Success is not 1, which leaves the spinner
                    // empty and makes its selected position -1.
                    spinerKlasifikasiPeran.setAdapter(new ArrayAdapter<String>(CatatKegiatanTerdaftarActivity_old.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrKlasifikasiPeran));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // A 30-second timeout with Volley's default retry count and backoff multiplier applies
        // only to this GET; the save POST keeps the request's default policy.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, tag_json_obj);

    }
}

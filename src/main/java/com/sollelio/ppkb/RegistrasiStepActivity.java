/*
 * Runs the second step of a holder's registration. It collects a birth date from a date dialog, a
 * phone number, an email and a password entered twice. The register button checks these against
 * extras passed by the launching screen and posts them to the registration endpoint through the
 * app's Volley queue. The response listener then either returns to login or shows the server's
 * message. The listeners share several fields: the birth-date field, the progress dialog and three
 * strings read from the extras.
 */
package com.sollelio.ppkb;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrasiStepActivity extends AppCompatActivity {
    private static final String TAG = "RegistrasiStepActivity";
    ProgressDialog pDialog;
    	int success;
    	String tag_json_obj = "json_obj_req";
    	/**
    	 * Uses the same suffix as konfigurasi.URL_POST_SIMPAN_REGISTRASI_PEMEGANG, so both name
    	 * the same endpoint. It is built once for each instance, after konfigurasi.URL has been
    	 * fixed.
    	 */
    	String url = konfigurasi.URL + "simpanregistrasipemegang";
    	/**
    	 * These are refilled from the launching intent's extras on every register press. Without
    	 * extras they stay null, and then the birth-date equality check fails for any non-empty
    	 * input.
    	 */
    	String no_registrasi,no_ktp,tgllahir_validasi;
    EditText date;
    DatePickerDialog datePickerDialog;
    private String JSON_STRING;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrasi_step);
        final TextView loginLink = findViewById(R.id.linkLogin);
        final Button regButton = findViewById(R.id.btnRegistrasi);
        date = findViewById(R.id.mTglLahiriView);
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(RegistrasiStepActivity.this, LoginActivity.class);
                // Calling finish before startActivity removes this screen from the back stack, so
                // Back from the login screen does not return here.
                finish();
                startActivity(i);
            }
        });
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText tgllahir = findViewById(R.id.mTglLahiriView);
                final EditText email = findViewById(R.id.mEmailView);
                final EditText nohp = findViewById(R.id.mNoHPView);
                final EditText password = findViewById(R.id.mPasswordView);
                final EditText passwordulang = findViewById(R.id.mPassword2View);

                String tgllahir_reg = tgllahir.getText().toString();
                 String nohp_reg = nohp.getText().toString();
                String email_reg = email.getText().toString();
                String password_reg= password.getText().toString();
                String passwordulang_reg = passwordulang.getText().toString();
                 // The extras are read on each press, not once in onCreate, so the three fields
                 // always reflect the current intent.
                 Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    no_registrasi = extras.getString(konfigurasi.TAG_NOURUTBARU_PEMEGANG);
                    no_ktp = extras.getString(konfigurasi.TAG_IDPERSONAL_PEMEGANG);
                    tgllahir_validasi = extras.getString(konfigurasi.TAG_TGLLAHIR_PEMEGANG);

                }
                // The checks run in a fixed order, and only the first failure shows a toast. For
                // example, a blank phone number and a blank email report only the phone. The birth
                // date must match the validated value as exact text.
                if(tgllahir_reg.trim().length()==0){
                    Toast.makeText(getApplicationContext(), "Tanggal Lahir tidak boleh kosong", Toast.LENGTH_LONG).show();
                }else if(!tgllahir_reg.equals(tgllahir_validasi)){
                    Toast.makeText(getApplicationContext(), "Tanggal Lahir harus sama dengan data yang diregistrasikan di Lembaga Contoh "+tgllahir_validasi, Toast.LENGTH_LONG).show();
                }
                else  if(nohp_reg.trim().length()==0){
                    Toast.makeText(getApplicationContext(), "No Handphone tidak boleh kosong", Toast.LENGTH_LONG).show();
                }
                else  if(email_reg.trim().length()==0){
                    Toast.makeText(getApplicationContext(), "Email tidak boleh kosong", Toast.LENGTH_LONG).show();
                }
                else if(password_reg.trim().length()==0){
                    Toast.makeText(getApplicationContext(), "Password tidak boleh kosong", Toast.LENGTH_LONG).show();
                }
               else if(passwordulang_reg.trim().length()==0){
                    Toast.makeText(getApplicationContext(), "Password Ulangi tidak boleh kosong", Toast.LENGTH_LONG).show();
                }
                else if(!passwordulang_reg.equals(password_reg)){
                    Toast.makeText(getApplicationContext(), "Password Ulangi harus sama dengan password ", Toast.LENGTH_LONG).show();
                }
                else {
                    Log.e(TAG, "berhasil validasi ");
                    // The repeated password is passed on; the check above guarantees it equals the
                    // first entry.
                    simpanRegistrasi(no_registrasi,no_ktp,tgllahir_reg,nohp_reg,email_reg,passwordulang_reg);
                }
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on today's date on every click, not on the date already in the
                // field.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                datePickerDialog = new DatePickerDialog(RegistrasiStepActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. For example, 5
                                // March 2000 arrives as monthOfYear 2 and is written as
                                // "2000-03-05", which is the yyyy-MM-dd text compared at
                                // validation.
                                date.setText(year  + "-" +addZero(monthOfYear+ 1)+ "-" + addZero(dayOfMonth));

                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });
    }
    /**
     * Pads one-digit numbers with a leading zero so that months and days are always two
     * characters: 7 becomes "07", while 12 stays "12".
     */
    public String addZero(int i)
    {
        String s=Integer.toString(i);
        if(s.trim().length()==1)
        {
            s="0"+s;
        }
        return s;
    }

    private void simpanRegistrasi(final  String noregistrasi, final String noktp, final String tgllahir, final String nohp, final String email , final String password) {

        Log.d("url", url);

        // A new non-cancelable dialog is created on each call and shown before the request is
        // queued. Both the success listener and the error listener hide it, so the user cannot
        // interact until a reply or an error arrives.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Proses Simpan Registrasi ...");
        showDialog();
        // Making a request to URL and getting response
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "Simpan Registrasi Response: " + response);
                // The dialog is hidden before parsing, so it also closes when the body is not
                // valid JSON.
                hideDialog();
                try {
                    JSONObject hasil = new JSONObject(response);
                    // "Success" must be an integer and 1 means saved. A missing key or non-JSON
                    // body is printed in the catch below and its message shown.
                    success = hasil.getInt(konfigurasi.TAG_SUCCESS);
                    if (success == 1) {
                        Toast.makeText(getApplicationContext(),
                                hasil.getString(konfigurasi.TAG_MESSAGE), Toast.LENGTH_LONG).show();

                        // On success the screen goes to login the same way the login link does,
                        // after the server's message is shown.
                        Intent i = new Intent(RegistrasiStepActivity.this, LoginActivity.class);
                        finish();
                        startActivity(i);

                    } else {
                        // Any other Success value keeps the user on this screen and shows the
                        // server's Message, so the input can be corrected and resent.
                        Toast.makeText(getApplicationContext(),
                                hasil.getString(konfigurasi.TAG_MESSAGE), Toast.LENGTH_LONG).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // This listener handles network and HTTP failures, which never reach onResponse.
                // It shows the Volley error message and closes the dialog.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("no_registrasi", noregistrasi);
                params.put("noktp", noktp);
                params.put("tgllahir", tgllahir);
                params.put("nohp", nohp);
                params.put("email", email);
                params.put("password", password);
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);



    }
    // Method to show Progress bar
    private void showDialog() {
        // The isShowing guard means a second call while the dialog is visible does nothing;
        // hideDialog uses the same pattern.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    // Method to hide Progress bar
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}

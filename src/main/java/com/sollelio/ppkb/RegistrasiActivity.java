/*
 * Sends the registration number and ID card number as POST form fields. On a success flag of 1 it
 * passes three reply fields to the next registration step and closes this screen:
 * TAG_NOURUTBARU_PEMEGANG, TAG_IDPERSONAL_PEMEGANG and TAG_TGLLAHIR_PEMEGANG. Any other flag shows
 * the server's message. A malformed reply or a network error shows the exception's message, and
 * the user stays on this screen to try again.
 */
package com.sollelio.ppkb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of registration: checks the registration number and ID card number with the server
 * and opens RegistrasiStepActivity with the holder's data.
 */
public class RegistrasiActivity extends AppCompatActivity {
    String tag_json_obj = "json_obj_req";
    EditText noRegistrasi, noKtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrasi);
        noRegistrasi = findViewById(R.id.mNoRegistrasiView);
        noKtp = findViewById(R.id.mNoKTPView);
        findViewById(R.id.btnValidasi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validasi(noRegistrasi.getText().toString(), noKtp.getText().toString());
            }
        });
    }

    private void validasi(final String aNoRegistrasi, final String aNoKtp) {
        StringRequest strReq = new StringRequest(Request.Method.POST, konfigurasi.URL_POST_VALIDASI_PEMEGANG, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject hasil = new JSONObject(response);
                    if (hasil.getInt(konfigurasi.TAG_SUCCESS) == 1) {
                        Intent i = new Intent(RegistrasiActivity.this, RegistrasiStepActivity.class);
                        // The extras use the konfigurasi tag names themselves as keys, so the next
                        // step must read them through those same constants.
                        i.putExtra(konfigurasi.TAG_NOURUTBARU_PEMEGANG, hasil.getString(konfigurasi.TAG_NOURUTBARU_PEMEGANG));
                        i.putExtra(konfigurasi.TAG_IDPERSONAL_PEMEGANG, hasil.getString(konfigurasi.TAG_IDPERSONAL_PEMEGANG));
                        i.putExtra(konfigurasi.TAG_TGLLAHIR_PEMEGANG, hasil.getString(konfigurasi.TAG_TGLLAHIR_PEMEGANG));
                        // Finishing before starting means pressing back on the next step does not
                        // return to this check.
                        finish();
                        startActivity(i);
                    } else {
                        // If the reply has no message field, this line throws into the catch,
                        // which shows the exception text instead.
                        Toast.makeText(getApplicationContext(), hasil.getString(konfigurasi.TAG_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These keys are the field names the POST body carries, so the server receives the
                // two numbers under exactly these names.
                Map<String, String> params = new HashMap<String, String>();
                params.put("no_registrasi", aNoRegistrasi);
                params.put("noktp", aNoKtp);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
}

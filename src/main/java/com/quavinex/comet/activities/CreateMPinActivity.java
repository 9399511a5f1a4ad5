/*
 * Collects a four-digit PIN twice, one digit per box, and sends it to a server so the user can log
 * in with it. onCreate wires the boxes so focus moves forward as a digit is typed and back as one
 * is deleted. The confirm button and the Done key on the last confirm box both join the boxes into
 * mNewPin and mConfirmPin and check them with pinValidation. They start ChangePinTask only when
 * the two match and a connection is reported. ChangePinTask posts mNewPin with saved login details
 * behind a blocking progress dialog, and on the expected success reply opens LoginActivity on a
 * fresh task.
 */
package com.quavinex.comet.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinex.comet.R;
import com.quavinex.comet.utils.ConnectivityReceiver;
import com.quavinex.comet.utils.JsonServiceHandlerPost;
import com.quavinex.comet.utils.MyApplication;
import com.quavinex.comet.utils.Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the connectivity listener so that, once onResume registers it with MyApplication, a
 * lost connection is reported with a snackbar.
 */
public class CreateMPinActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    Typeface open_sans;
    /**
     * Two rows of four single-digit boxes. pin1 to pin4 hold the new PIN and repin1 to repin4 hold
     * its confirmation, and each row's text is joined in box order.
     */
    EditText act_create_mpin_et_pin1,act_create_mpin_et_pin2,act_create_mpin_et_pin3,act_create_mpin_et_pin4,act_create_mpin_et_repin1,act_create_mpin_et_repin2,act_create_mpin_et_repin3,act_create_mpin_et_repin4;
    Button act_create_mpin_btn_confirm;
    TextView mpin_cancel;
    /**
     * mNewPin and mConfirmPin are set by the confirm handlers just before ChangePinTask starts,
     * and the task reads mNewPin from its background thread. mValidationResult holds the last
     * message from pinValidation.
     */
    String mNewPin, mConfirmPin, mValidationResult;
    /**
     * Created in ChangePinTask.onPreExecute and dismissed in onPostExecute; it is null until the
     * first task runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mpingen);

        // Must run before any listener below is attached, because it looks up every view those
        // listeners reference.
        init();

        mpin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to LoginActivity with "from" set to "ForgetMPIN" and finishes
                // this screen, so back from the login screen does not come here.
                Intent intent = new Intent(CreateMPinActivity.this, LoginActivity.class);
                intent.putExtra("from","ForgetMPIN");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
            }
        });

        act_create_mpin_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getCurrentFocus is null when no view has focus, so the check avoids asking for
                // the window token of a missing view.
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }

                // Joins the four boxes in order, so 1, 2, 3 and 4 give "1234". An empty box just
                // shortens the string: "1", "", "3", "4" gives "134", which pinValidation rejects
                // as shorter than four characters.
                mNewPin = act_create_mpin_et_pin1.getText().toString()+act_create_mpin_et_pin2.getText().toString()+act_create_mpin_et_pin3.getText().toString()+act_create_mpin_et_pin4.getText().toString();
                mConfirmPin = act_create_mpin_et_repin1.getText().toString()+act_create_mpin_et_repin2.getText().toString()+act_create_mpin_et_repin3.getText().toString()+act_create_mpin_et_repin4.getText().toString();
                mValidationResult = pinValidation(mNewPin, mConfirmPin);
                if (mValidationResult.equals("success")) {
                    // A network request starts only when a connection is reported; otherwise no
                    // task is created and only the snackbar is shown.
                    if (checkConnection()) {
                        new ChangePinTask().execute();
                    }else{
                        Util.showSnack(CreateMPinActivity.this, "Please connect to internet");
                    }
                } else {
                    Util.showSnack(CreateMPinActivity.this, mValidationResult);
                }
            }
        });

        // Pressing Done on the last confirm box repeats the confirm button's steps exactly, so a
        // change to one path has to be copied to the other.
        act_create_mpin_et_repin4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    mNewPin = act_create_mpin_et_pin1.getText().toString()+act_create_mpin_et_pin2.getText().toString()+act_create_mpin_et_pin3.getText().toString()+act_create_mpin_et_pin4.getText().toString();
                    mConfirmPin = act_create_mpin_et_repin1.getText().toString()+act_create_mpin_et_repin2.getText().toString()+act_create_mpin_et_repin3.getText().toString()+act_create_mpin_et_repin4.getText().toString();
                    mValidationResult = pinValidation(mNewPin, mConfirmPin);
                    if (mValidationResult.equals("success")) {
                        if (checkConnection()) {
                            new ChangePinTask().execute();
                        }else{
                            Util.showSnack(CreateMPinActivity.this, "Please connect to internet");
                        }
                    } else {
                        Util.showSnack(CreateMPinActivity.this, mValidationResult);
                    }
                }
                // Returns true for every action id, so the event counts as handled even when it is
                // not Done.
                return true;
            }
        });

        //newpin addtextwatcher
        act_create_mpin_et_pin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Moves focus to the second box once this one holds a digit. There is no backward
                // step here because no box comes before the first.
                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_pin2.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        act_create_mpin_et_pin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // One character moves focus on to the third box. Any other length, such as zero
                // after a delete, moves it back to the first, so repeated backspace walks left
                // through the row.
                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_pin3.requestFocus();

                }
                else
                {
                    act_create_mpin_et_pin1.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        act_create_mpin_et_pin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Follows the second box's rule: forward to the fourth box on one character,
                // otherwise back to the second.
                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_pin4.requestFocus();

                }
                else
                {
                    act_create_mpin_et_pin2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        act_create_mpin_et_pin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The last box has no forward step; clearing it sends focus back to the third box.
                int n1 = charSequence.length();
                if(n1 == 0)
                {
                    act_create_mpin_et_pin3.requestFocus();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //confirmpin addtextwatcher
        act_create_mpin_et_repin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The confirmation row repeats the new-PIN row's focus rules, starting here with a
                // forward-only move to the second confirm box.
                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_repin2.requestFocus();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        act_create_mpin_et_repin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_repin3.requestFocus();

                }
                else
                {
                    act_create_mpin_et_repin1.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        act_create_mpin_et_repin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int n1 = charSequence.length();
                if(n1 == 1)
                {
                    act_create_mpin_et_repin4.requestFocus();

                }
                else
                {
                    act_create_mpin_et_repin2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        act_create_mpin_et_repin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the last confirm box returns focus to the third one. Filling it leaves
                // focus here, where Done triggers submission.
                int n1 = charSequence.length();
                if(n1 == 0)
                {
                    act_create_mpin_et_repin3.requestFocus();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Registers on every resume, so this activity is the listener handed to MyApplication whenever
     * it returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(CreateMPinActivity.this);
    }

    /**
     * Looks up all views and applies the font from assets to the eight PIN boxes. It must run
     * after setContentView, since findViewById finds nothing before a layout is set.
     */
    private void init() {
        open_sans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        act_create_mpin_et_pin1 = (EditText) findViewById(R.id.act_create_mpin_et_pin1);
        mpin_cancel = (TextView) findViewById(R.id.mpin_cancel);
        act_create_mpin_et_pin2 = (EditText) findViewById(R.id.act_create_mpin_et_pin2);
        act_create_mpin_et_pin3 = (EditText) findViewById(R.id.act_create_mpin_et_pin3);
        act_create_mpin_et_pin4 = (EditText) findViewById(R.id.act_create_mpin_et_pin4);
        act_create_mpin_et_repin1 = (EditText) findViewById(R.id.act_create_mpin_et_repin1);
        act_create_mpin_et_repin2 = (EditText) findViewById(R.id.act_create_mpin_et_repin2);
        act_create_mpin_et_repin3 = (EditText) findViewById(R.id.act_create_mpin_et_repin3);
        act_create_mpin_et_repin4 = (EditText) findViewById(R.id.act_create_mpin_et_repin4);
        act_create_mpin_btn_confirm = (Button) findViewById(R.id.act_create_mpin_btn_confirm);

        act_create_mpin_et_pin1.setTypeface(open_sans);
        act_create_mpin_et_pin2.setTypeface(open_sans);
        act_create_mpin_et_pin3.setTypeface(open_sans);
        act_create_mpin_et_pin4.setTypeface(open_sans);
        act_create_mpin_et_repin1.setTypeface(open_sans);
        act_create_mpin_et_repin2.setTypeface(open_sans);
        act_create_mpin_et_repin3.setTypeface(open_sans);
        act_create_mpin_et_repin4.setTypeface(open_sans);
    }

    /**
     * Returns "success", "MPin field is empty" or "Pin mismatched", and also writes the result to
     * mValidationResult. A first PIN with any of its four boxes empty is rejected.
     */
    private String pinValidation(String pin, String confirmPin) {
        // Each box holds one digit, so fewer than four characters means a box is empty.
        if (pin.length() < 4) {
            mValidationResult = "MPin field is empty";
        } else {
            // The confirmation is compared whole, so a shorter or different confirm string gives
            // "Pin mismatched". For example, "123" against "1234" fails.
            if (confirmPin.equals(pin)) {
                mValidationResult = "success";
            } else {
                mValidationResult = "Pin mismatched";
            }
        }
        return mValidationResult;
    }

    /**
     * Delegates to ConnectivityReceiver's static check. It is queried on each submission rather
     * than cached.
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is announced; regaining it shows nothing.
        if(!isConnected){
            Util.showSnack(this, "Please connect to internet");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_enter, R.anim.push_right_exit);
    }

    /**
     * As an inner class it reads mNewPin and progressDialog from the activity that started it.
     * Each valid submission creates a new instance, since an AsyncTask can be executed only once.
     */
    class ChangePinTask extends AsyncTask<Void, Void, JSONObject>{

        /**
         * Stays null unless the service call returns, which is how doInBackground signals failure
         * to onPostExecute.
         */
        JSONObject JsonPinObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CreateMPinActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("loading");
            // Not cancelable, so the back key cannot dismiss it while the request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                // Mobile number and employee code come from the "loginPreference" file; a missing
                // key sends an empty string instead of failing.
                SharedPreferences sharedPreferences = getSharedPreferences("loginPreference", Context.MODE_PRIVATE);
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("IMEI_no", Util.getIMEI(CreateMPinActivity.this));
                // mNewPin is read on the background thread. It was assigned on the main thread
                // before execute, so the value sent is the one that passed validation.
                stringStringHashMap.put("pin", mNewPin);
                stringStringHashMap.put("mobile_number", sharedPreferences.getString("mobile_number", ""));
                stringStringHashMap.put("employee_code", sharedPreferences.getString("employee_code", ""));

                Log.e("-=-=-=-", "stringStringHashMap size" + stringStringHashMap.size());
                JsonServiceHandlerPost jsonServiceHandlerPost = new JsonServiceHandlerPost("https://mpin-service.example/api/PinConfirmation", stringStringHashMap, CreateMPinActivity.this);
                JsonPinObject = jsonServiceHandlerPost.ServiceDataMultipart(false);
                Log.e("JsonObject response", "------>>" + JsonPinObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null if any step above throws, because JsonPinObject is still unassigned;
            // onPostExecute treats null as failure.
            return JsonPinObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // Dismissed before any branch, so neither failure nor success leaves the dialog on
            // screen.
            progressDialog.dismiss();

            // the request failed and no response was received
            if (jsonObject == null) {
                Util.showSnack(CreateMPinActivity.this, "Please connect to internet");
                return;
            }

            // optString gives an empty string when the reply has no "message" key. That value does
            // not match the success text and is passed to showSnack as it is.
            String message = jsonObject.optString("message");

            // Success is recognised only by an exact match on the full message text; any other
            // message is shown and the user stays on this screen.
            if (message.equals("Your PIN has been Generated. You can login to the application using this PIN.")) {
                Intent intent = new Intent(CreateMPinActivity.this, LoginActivity.class);
                intent.putExtra("from","CreateMPinActivity");
                // NEW_TASK with CLEAR_TASK removes this and every earlier activity in the task, so
                // back from the login screen cannot return to PIN creation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_enter, R.anim.push_left_exit);
            } else {
                Util.showSnack(CreateMPinActivity.this, message);
            }
        }
    }
}

package com.elnevik.manphotosuit.activity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevik.manphotosuit.R;

/**
 * Asks before leaving the app. Yes reports to the home screen's "activityexit" receiver, which
 * closes home; no only closes this screen.
 */
public class ExitOfAppActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtYes, txtNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_exit);
        txtYes = findViewById(R.id.txtYes);
        txtNo = findViewById(R.id.txtNo);
        txtYes.setOnClickListener(this);
        txtNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtYes) {
            ResultReceiver activityexit = getIntent().getParcelableExtra("activityexit");
            activityexit.send(RESULT_OK, new Bundle());
        }
        finish();
    }
}

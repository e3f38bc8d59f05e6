package com.britetro.aromatvpro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britetro.aromatvpro.R;

/**
 * Opened after activation: a button for each cached list.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The layout's onClick: the button's tag is the list that StreamsActivity shows.
     */
    public void openStreams(View button) {
        // The tag is cast to String, so each button's tag in the layout must be text or unset; an
        // unset tag passes a null id.
        startActivity(new Intent(this, StreamsActivity.class).putExtra("id", (String) button.getTag()));
    }
}

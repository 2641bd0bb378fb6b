/*
 * Only inflates activity_contacts; it holds no state, reads no extras and handles no input.
 */
package rail.egypt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's contact details.
 */
public class ContactsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
    }
}

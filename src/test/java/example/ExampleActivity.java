/*
 * Test host activity that places a new ExampleTabFragment in the content area when it is first
 * created.
 */
package example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The host: an activity that shows the tab screen.
public class ExampleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when restoring, because the fragment manager brings back the saved tab screen
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ExampleTabFragment()).commitNow();
        }
    }
}

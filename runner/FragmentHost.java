import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * The runner's host for a fragment that no screen of the program hosts ({@code ./run APP --fragment CLASS}):
 * a plain screen in the app's theme showing the fragment named by the extra {@code fragment}, with the start's
 * other extras as its arguments. Not part of either app.
 */
public class FragmentHost extends FragmentActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getApplicationInfo().theme != 0) {
            setTheme(getApplicationInfo().theme);
        }
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        }
    }
}

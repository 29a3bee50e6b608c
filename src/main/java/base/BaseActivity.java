package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talrania.R;

/**
 * Base of the com.gardenor screens. When the toolbar is enabled, the layout's R.id.toolbar (if
 * any) becomes the action bar once the content is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
    }
}

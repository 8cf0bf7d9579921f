/*
 * Base activity that binds annotated views after each setContentView and shows short toasts from a
 * string or a string resource.
 */
package caldaria.pages;

import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Views are bound as soon as the content view is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation, since the views to bind exist only then.
        ButterKnife.bind(this);
    }

    public void report(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void report(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Base fragment that binds annotated views to the view it creates and shows short toasts through
 * its hosting activity.
 */
package caldaria.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void report(String msg) {
        // Needs the fragment attached, because getActivity() returns null otherwise.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void report(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }
}

/*
 * The fragment's only work is inflating the progress layout, and it holds no state.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weltenor.helpinghearts.R;

/**
 * The partial sheet shown while a payment is in progress.
 */
public class PartialHeightFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.opp_fragment_progress, container, false);
    }
}

/*
 * Header fragment built from the opp_view_header layout. It binds the title, back and close views,
 * and sends a close click to the hosting activity when that activity implements PaymentHost.
 */
package app.checkout.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weltenor.helpinghearts.R;

public class CheckoutHeaderFragment extends Fragment {

    public TextView titleView;

    public ImageButton backButton;

    public ImageButton closeButton;

    public PaymentHost callback;

    public CheckoutHeaderFragment() {
        super(R.layout.opp_view_header);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a PaymentHost leaves callback null, so the close button then does
        // nothing.
        if (getActivity() instanceof PaymentHost)
            callback = (PaymentHost) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach cannot reach the old activity.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back_button);
        closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.close();
            }
        });
    }
}

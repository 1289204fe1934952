/*
 * Builds a vertical RecyclerView of the brand array from the hosting BaseCheckoutActivity's
 * paymentTokens. The list uses a PaymentBrandAdapter whose selection listener points back here.
 * The fragment joins the shared ImageLoader's listeners only while its view exists.
 */
package app.checkout.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The checkout's brands, one row each; a tap goes to brandCallback. Rows are redrawn as logos arrive.
 */
public class PaymentBrandsFragment extends Fragment implements ImageLoader.ImageLoadListener {
    /**
     * Set in onAttach. A context that is not a PaymentBrandCallback makes that cast throw
     * ClassCastException.
     */
    public PaymentBrandCallback brandCallback;
    public PaymentBrandAdapter adapter;

    public static class BrandListener implements PaymentBrandAdapter.SelectionListener {
        public final PaymentBrandsFragment fragment;

        public BrandListener(PaymentBrandsFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        brandCallback = (PaymentBrandCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        String[] brands = ((BaseCheckoutActivity) requireActivity()).paymentTokens.getBrandArray();
        adapter = new PaymentBrandAdapter(requireContext(), brands, new Bundle());
        adapter.listener = new BrandListener(this);
        list.setAdapter(adapter);
        // Removed again in onDestroyView, so the singleton does not keep this fragment once its
        // view is gone.
        ImageLoader.getInstance(requireContext()).listeners.add(this);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImageLoader.getInstance(requireContext()).listeners.remove(this);
    }

    @Override
    public void onImageLoaded(String brand) {
        // The brand argument is not used, and every row is rebound.
        adapter.notifyDataSetChanged();
    }
}

package app.checkout.ui;

import android.graphics.Bitmap;

    /**
     * Loads the form's brand logo and shows it; a null bitmap from a failed load leaves the view
     * unchanged.
     */
    public class BitmapLoadRunnable implements Runnable {
        public final CheckoutForm fragment;
    
        public BitmapLoadRunnable(CheckoutForm checkoutForm) {
            this.fragment = checkoutForm;
        }
    
        @Override // java.lang.Runnable
        public void run() {
            Bitmap bitmap = ImageLoader.getInstance(this.fragment.getActivity()).loadBitmap(this.fragment.logoBrand);
            if (bitmap != null) {
                this.fragment.imageView.setImageBitmap(bitmap);
            }
        }
    }

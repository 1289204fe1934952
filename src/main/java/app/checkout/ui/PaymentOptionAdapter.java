/*
 * Adapts an array of label/value options to a list with a check mark on the option at
 * selectedIndex. Rows are reused through convertView with their views cached in a ViewHolder tag,
 * so each getView only sets the label and the mark.
 */
package app.checkout.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;

public class PaymentOptionAdapter extends BaseAdapter {

    public static class PaymentOption {
        public String label;
        public String value;

        public PaymentOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    public LayoutInflater inflater;
    public PaymentOption[] options;
    /**
     * Not set by the constructor, so it starts at 0 and the first option is marked; rows show a
     * new value only when redrawn.
     */
    public int selectedIndex;

    public PaymentOptionAdapter(Context context, PaymentOption[] options) {
        this.options = options;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.opp_item_payment_info, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.text_view);
            viewHolder.mark = (ImageView) convertView.findViewById(R.id.mark_image_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(options[position].label);
        if (position == selectedIndex) {
            viewHolder.mark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so labels don't shift as the
            // selection moves.
            viewHolder.mark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView mark;
    }
}

/*
 * Shows a RecyclerView of app cards, each with an image from item_image and a name from appname,
 * and opens a link in another app when a card is tapped. The number of cards comes from the image
 * array. Each card's name and background colour are set when the card is bound, by its position. A
 * tap reads the link at the same position from WelComeActiivity.applinklist and starts an
 * ACTION_VIEW intent for it.
 */
package app.valvatia.funnyvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {
    private final Activity context;
    private final int[] item_image;
    ArrayList<String> appname = new ArrayList<String>();
    ArrayList<String> applink = new ArrayList<String>();

    public AppListAdapter(Activity context, int[] item_image, ArrayList<String> appnamelist, ArrayList<String> applinklist) {
        this.context = context;
        this.item_image = item_image;
        this.appname = appnamelist;
        this.applink = applinklist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtvideoname;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img);
            txtvideoname = view.findViewById(R.id.txtvideoname);
            card_view = view.findViewById(R.id.card_view);

            // The listener is set once per holder, and the position is looked up at tap time, so a
            // recycled holder opens the link for the row it currently shows.
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // getAdapterPosition returns NO_POSITION while the item is being
                            // removed or a layout is pending, so such taps are ignored.
                            int pos = getAdapterPosition();

                            if (pos != RecyclerView.NO_POSITION) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WelComeActiivity.applinklist.get(pos))));

                            }
                        }
                    });
        }
    }

    @Override
    public AppListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AppListAdapter.MyViewHolder holder, final int position) {

        // appname must have at least as many entries as item_image, or get throws
        // IndexOutOfBoundsException for the last rows.
        holder.imageView.setImageResource(item_image[position]);
        holder.txtvideoname.setText(appname.get(position));

        // The later checks overwrite the earlier colour, so pink beats parrot, and parrot beats
        // the odd/even colour. For example, position 0 ends pink, 3 ends parrot, 4 ends pink, 5
        // ends blue and 6 ends parrot.
        if (position % 2 == 1)
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue));
        else if (position % 2 == 0)
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        if (position % 3 == 0)
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.parrot));
        if (position % 4 == 0)
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.pink));

        // A marquee only scrolls while the TextView is selected and single-line, so all three
        // settings are needed.
        holder.txtvideoname.setSelected(true);
        holder.txtvideoname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txtvideoname.setSelected(true);
        holder.txtvideoname.setSingleLine(true);

    }


    @Override
    public int getItemCount() {
        return item_image.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The pool of recycled holders is keyed by view type, so returning the position means a
        // holder is only reused for the same position.
        return position;
    }
}

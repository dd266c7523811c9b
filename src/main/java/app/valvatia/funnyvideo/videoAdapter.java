/*
 * Lists video thumbnails from their URLs. Each row gets a newly inflated view, its image is loaded
 * as a bitmap by Glide, and its text shows a view count that is picked at random.
 */
package app.valvatia.funnyvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Random;

public class videoAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final ArrayList<String> web;

    public videoAdapter(Activity context, ArrayList<String> web) {
        super(context, R.layout.videoitem, web);
        this.context = context;
        this.web = web;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so recycled views are not reused.
        View rowView = inflater.inflate(R.layout.videoitem, null, true);
        final ImageView imageView = rowView.findViewById(R.id.img);
        TextView txtvideoname = rowView.findViewById(R.id.txtvideoname);
        // The bitmap is set on the row's image once Glide has loaded it, so rows first appear
        // without a picture.
        Glide.with(context).asBitmap().load(web.get(position)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
        Random ran = new Random();
        // nextInt(4700) gives 0 to 4699, so the count is 300 to 4999. It is drawn again every time
        // the row is built, so scrolling away and back shows a different number.
        int x = ran.nextInt(4700) + 300;

        txtvideoname.setText("Views: " + x);
        txtvideoname.setSelected(true);
        txtvideoname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtvideoname.setSelected(true);
        txtvideoname.setSingleLine(true);


        return rowView;

    }
}

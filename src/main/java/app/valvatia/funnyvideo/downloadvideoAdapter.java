/*
 * Lists video files stored on the device, given as file paths. Each row shows a frame loaded by
 * Glide from the path, the file name without its extension, and share and delete buttons. Share
 * sends the file through a chooser. Delete removes the file and, if that works, also removes its
 * path from the list and refreshes the rows.
 */
package app.valvatia.funnyvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class downloadvideoAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * File paths; this same list backs the ArrayAdapter, so removing an entry here lowers the row
     * count.
     */
    private final ArrayList<String> web;
    /**
     * The name shown on the row being made: the file name without its extension.
     */
    String finalvideoname;

    public downloadvideoAdapter(Activity context, ArrayList<String> web) {
        super(context, R.layout.downloadedvideoitem, web);
        this.context = context;
        this.web = web;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so recycled views are not reused.
        View rowView = inflater.inflate(R.layout.downloadedvideoitem, null, true);
        final ImageView imageView = rowView.findViewById(R.id.img);
        ImageView share = rowView.findViewById(R.id.share);
        ImageView delete = rowView.findViewById(R.id.delete);
        TextView txtvideoname = rowView.findViewById(R.id.txtvideoname);
        // Glide loads a bitmap straight from the file path and sets it on the row's image when
        // ready.
        Glide.with(context).asBitmap().load(web.get(position)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });

        String videopath = web.get(position);
        // Takes the text after the last slash. For example,
        // /storage/emulated/0/Videos/clip.one.mp4 gives clip.one.mp4, and the last-dot cut below
        // gives clip.one. A path with no slash gives lastIndexOf -1 + 1 = 0, so the whole path is
        // kept.
        String filename = videopath.substring(videopath.lastIndexOf("/") + 1);
        // The extension is only cut when the dot is past the first character, so a name like
        // ".mp4" is shown whole.
        finalvideoname = filename;
        if (filename.indexOf(".") > 0) {

            finalvideoname = filename.substring(0, filename.lastIndexOf("."));
        }


        txtvideoname.setText(finalvideoname);
        txtvideoname.setSelected(true);
        txtvideoname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtvideoname.setSelected(true);
        txtvideoname.setSingleLine(true);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/mp4");
                // The position is fixed when the row is built, which matches the list because
                // every change rebuilds the rows.
                File fileToShare = new File(web.get(position));
                Uri uri = Uri.fromFile(fileToShare);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser is started from the adapter's context, which is the activity passed
                // in.
                getContext().startActivity(Intent.createChooser(sharingIntent, "Share Video!"));

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens if the file is already gone.
                File file = new File(web.get(position));
                if (file.exists()) {
                    try {
                        // The path is removed from the list only when the file is deleted.
                        if (file.getCanonicalFile().delete()) {
                            web.remove(position);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Both branches refresh, so the rows are rebuilt against the shortened list
                    // and their positions match again.
                    if (file.delete()) {
                        downloadvideoAdapter.this.notifyDataSetChanged();
                    } else {
                        downloadvideoAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });

        return rowView;

    }
}

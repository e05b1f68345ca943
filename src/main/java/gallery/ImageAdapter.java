/*
 * Binds each File in items to an ImageView cell, and a tap on a cell opens ViewImageActivity with
 * that file's URI.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draletro.watermarkonimage.R;
import com.draletro.watermarkonimage.ViewImageActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The main screen's grid: a cell shows each saved picture, and a tap opens it in ViewImageActivity.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Cell> {
    /**
     * Filled by the caller; nothing here observes the list, so after a change the caller must
     * notify the adapter.
     */
    public final ArrayList<File> items = new ArrayList<>();

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        Uri uri = Uri.fromFile(items.get(position));
        // The item_image layout's root must be an ImageView, or this cast throws.
        ImageView image = (ImageView) cell.itemView;
        image.setImageURI(uri);
        // Set on every bind because cells are recycled: the new listener replaces the old one and
        // captures this position's uri, which ViewImageActivity reads from extra_image.
        image.setOnClickListener(view -> {
            Context context = view.getContext();
            context.startActivity(new Intent(context, ViewImageActivity.class).putExtra("extra_image", uri));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Cell extends RecyclerView.ViewHolder {
        public Cell(View itemView) {
            super(itemView);
        }
    }
}

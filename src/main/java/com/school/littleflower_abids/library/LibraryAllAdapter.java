/*
 * Lists catalogue books, with the title, author, publisher and a reserve button in each row. A tap
 * on the button is turned into the row's LibraryModel and handed to the ReserveItemClickListner
 * given at construction; the adapter does not change the list itself. Like LibraryAdapter, it
 * reads the owner's list directly, so removals made by the owner show after notifyDataSetChanged.
 */
package com.school.littleflower_abids.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.listner.ReserveItemClickListner;

import java.util.ArrayList;

public class LibraryAllAdapter extends RecyclerView.Adapter<LibraryAllAdapter.ViewHolder> {


    private ArrayList<LibraryModel> libraryModels;
    public Context context;
    /**
     * May be null, in which case onClick ignores reserve taps.
     */
    private ReserveItemClickListner reserveItemClickListner;

    LibraryAllAdapter(Context context, ArrayList<LibraryModel> libraryModels, ReserveItemClickListner reserveItemClickListner){

        this.context = context;
        this.libraryModels = libraryModels;
        this.reserveItemClickListner = reserveItemClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_books_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LibraryModel libraryModel = getItem(position);
        holder.bookName.setText(libraryModel.getTitle());
        // The "By: " and "Publisher: " labels are added here; the model holds only the raw values.
        holder.bookAuthor.setText("By: "+libraryModel.getAuthor());
        holder.publishBy.setText("Publisher: "+libraryModel.getPublishBy());

    }

    @Override
    public int getItemCount() {
        return libraryModels.size();
    }

    private LibraryModel getItem(int i) {
        return libraryModels.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView bookName, bookAuthor, publishBy;
        Button reserve;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            bookName = itemView.findViewById(R.id.bookName);
            bookAuthor = itemView.findViewById(R.id.bookAuthor);
            publishBy = itemView.findViewById(R.id.publishBy);
            reserve = itemView.findViewById(R.id.reserve);
            // One listener per holder, created once in the constructor and reused when the row is
            // recycled.
            reserve.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Only the reserve button is registered, so it is the only id handled.
            switch (view.getId()) {

                case R.id.reserve:
                    if (reserveItemClickListner != null) {
                        // The position is read at tap time rather than stored at bind time, so
                        // after a reserved book is removed the remaining rows still map to their
                        // current models.
                        reserveItemClickListner.onItemClickListner(getItem(getAdapterPosition()));
                    }
                    break;
            }

        }
    }
}

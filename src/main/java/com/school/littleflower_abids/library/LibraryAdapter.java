/*
 * Lists borrowed books, showing the title, author and a TimeHelper-formatted return date in each
 * row. It reads the list passed to its constructor directly, so the owner fills that list and
 * calls notifyDataSetChanged to refresh.
 */
package com.school.littleflower_abids.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.TimeHelper;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ViewHolder> {


    /**
     * Not copied; in LibraryActivity this is the same static list the catalogue adapter uses.
     */
    private ArrayList<LibraryModel> libraryModels;
    public Context context;

    LibraryAdapter(Context context, ArrayList<LibraryModel> libraryModels){

        this.context = context;
        this.libraryModels = libraryModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching; the RecyclerView adds the row to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LibraryModel libraryModel = getItem(position);

        holder.bookName.setText(libraryModel.getTitle());
        holder.bookAuthor.setText(libraryModel.getAuthor());
        // The return_date string from the server is passed unchanged to TimeHelper for display.
        holder.returnDate.setText(TimeHelper.getInstance().getMessagesDate(libraryModel.getReturnDate()));

    }

    @Override
    public int getItemCount() {
        // Follows the shared list directly, so the count changes as soon as the owner edits it.
        return libraryModels.size();
    }

    private LibraryModel getItem(int i) {
        return libraryModels.get(i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bookName, bookAuthor, returnDate;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            bookName = itemView.findViewById(R.id.bookName);
            bookAuthor = itemView.findViewById(R.id.bookAuthor);
            returnDate = itemView.findViewById(R.id.returnDate);

        }
    }
}

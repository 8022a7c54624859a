/*
 * Feeds a RecyclerView with HomeModel items, one inflated home_adapter row per item showing an
 * image resource and a name. The list is stored by reference, so rows reflect whatever the
 * caller's list holds when they are next bound.
 */
package com.school.littleflower_abids.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.listner.HomeItemClickListner;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HomeModel> homeModels;
    private HomeItemClickListner homeItemClickListner;

    HomeAdapter(ArrayList<HomeModel> homeModels, Context context, HomeItemClickListner itemClickListner) {
        this.homeModels = homeModels;
        this.context = context;
        this.homeItemClickListner = itemClickListner;

    }

    /**
     * Caches the row's icon and label views so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView iconName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iconImage);
            iconName = itemView.findViewById(R.id.iconName);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @NonNull
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ViewHolder holder, int position) {
        // getImage goes to setImageResource, so it must be a drawable resource id.
        holder.imageView.setImageResource(homeModels.get(position).getImage());
        holder.iconName.setText(homeModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The item count follows the shared list's current size.
        return homeModels.size();
    }

    /**
     * Private lookup by position; a position outside the list throws.
     */
    private HomeModel getItem(int position) {
        return homeModels.get(position);
    }
}

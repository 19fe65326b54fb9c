/*
 * Feeds a RecyclerView with a view-all tile followed by one card per job alert, so adapter
 * position i maps to list index i - 1. getItemViewType marks position 0 as type 0,
 * onCreateViewHolder builds the matching layout and holder class, and onBindViewHolder casts it
 * back using the same position test. Each card loads its image from the job-alert base URL and
 * opens CurrentAffairsActivity with that single item, while the tile opens it with the whole list.
 * Both launches pack their data into a nested Bundle under the key bundle.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class JobAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<AutoSliderContent> items;

    public JobAlertAdapter(Context context, List<AutoSliderContent> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // One extra row for the leading view-all tile, so 3 alerts give 4 rows and an empty list
        // still gives 1.
        return items.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // This cast depends on getItemViewType returning 0 for this position, which made
        // onCreateViewHolder build a ViewAllViewHolder.
        if (i==0){
            ViewAllViewHolder viewAllViewHolder = (ViewAllViewHolder)holder;
            viewAllViewHolder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CurrentAffairsActivity.class);
                    Bundle bundle=new Bundle();
                    intent.putExtra("forWhat", "jobAlerts");
                    // The cast works only if the list given to the constructor is an ArrayList;
                    // its AutoSliderContent elements are Parcelable, as the single-item
                    // putParcelable below also requires.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) items);
                    bundle.putString("what","Job");

                    intent.putExtra("bundle",bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            // Shifted by one because row 0 is the tile, so row 1 shows the first alert.
            final AutoSliderContent item=items.get(i - 1);

            RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(context).
                    load(AppConfig.COMPANION.getJobAlertImageUrl()+items.get(i - 1).getImgUrl()).
                    apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background));

            JobAlertViewHolder viewHolder = (JobAlertViewHolder) holder;
            builder.into(viewHolder.image);
            // Only the date text before its first space is kept, e.g. heading X with date "d t"
            // shows as "X | d".
            viewHolder.title.setText(items.get(i - 1).getHeading() + " | " + items.get(i - 1).getDate().split(" ")[0]);
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, CurrentAffairsActivity.class);

                    Bundle bundle=new Bundle();

                    // Unlike the tile, a card opens the activity in news mode with just this item
                    // under the key news.
                    intent.putExtra("forWhat","news");

                    bundle.putParcelable("news",item);
                    bundle.putString("what","Job");


                    intent.putExtra("bundle",bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the view-all tile at the top; every other position is an alert card.
        if (position==0)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Type 0 inflates the view-all layout; alert cards reuse the daily-quiz card layout, whose
        // ids JobAlertViewHolder looks up.
        if (i==0) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_view_all, viewGroup, false);
            viewHolder = new ViewAllViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.items_daily_quiz, viewGroup, false);
            viewHolder = new JobAlertViewHolder(view);
        }
        return viewHolder;
    }

    class ViewAllViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewAllLayout;

        public ViewAllViewHolder(View view) {
            super(view);
            viewAllLayout = (LinearLayout) view.findViewById(R.id.viewAllLinearLayout);
        }
    }

    class JobAlertViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView category;
        CardView card;

        public JobAlertViewHolder(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.quizNameTextView);
            category = (TextView)itemView.findViewById(R.id.quizCategoryName);
            image = (ImageView)itemView.findViewById(R.id.quizImage);
            card = (CardView)itemView.findViewById(R.id.cardViewMaster);
        }
    }
}

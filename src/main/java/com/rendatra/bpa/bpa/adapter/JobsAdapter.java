/*
 * Binds one RecyclerView row per AutoSliderContent for either job or notes listings, chosen by the
 * forWhat string passed to the constructor. onBindViewHolder delegates to bindJob, which picks an
 * image base URL and a type label from forWhat, loads the image with Glide, and fills in the date,
 * the HTML content and the heading. It also sets a card click that opens CurrentAffairsActivity in
 * news mode. The click reads type through getType when tapped, but because type depends only on
 * the fixed forWhat, every row sees the same value.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;
import com.rendatra.bpa.bpa.notification.AppConfig;

import java.util.ArrayList;

public final class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.JobViewHolder> {

    private Context context;
    /**
     * Kept by reference, so this adapter and the caller share the list's contents.
     */
    private ArrayList<AutoSliderContent> items;
    private String forWhat;
    /**
     * Set on every bind from forWhat; it stays null until the first row is bound.
     */
    private String type;

    public JobsAdapter(Context context,ArrayList<AutoSliderContent> list,String forWhat) {
        this.items=list;
        this.forWhat=forWhat;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_jobs,parent,false);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JobViewHolder holder, int position) {
      bindJob(holder,position);
    }

    public void bindJob(final JobViewHolder holder, final int position) {

        final AutoSliderContent autoSliderContent=items.get(position);

       String imageUrl;
        // Any other forWhat, including null, since equalsIgnoreCase on the literal returns false,
        // takes the notes branch.
        if ("jobs".equalsIgnoreCase(forWhat)) {
            imageUrl= AppConfig.COMPANION.getJobAlertImageUrl();
            type="job";
        }else {
            type="notes";
            imageUrl = AppConfig.COMPANION.getNotesImageUrl();
        }

        com.bumptech.glide.Glide.with(context).load(imageUrl+autoSliderContent.getImgUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background))
                .into(holder.getImageView());
        // only the part of the date before the first space
        holder.getDateView().setText(autoSliderContent.getDate().split(" ", -1)[0]);
        // Content holds HTML markup and is rendered into styled text.
        holder.getContentView().setText(Html.fromHtml(autoSliderContent.getContent()));
        holder.getHeadingView().setText(autoSliderContent.getHeading());

        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent=new Intent(getContext(),CurrentAffairsActivity.class);
                Bundle bundle=new Bundle();

                intent.putExtra("forWhat","news");
                // The what label sent is job or notes, taken from the type field, and the item
                // itself goes into the nested bundle under news.
                bundle.putString("what",getType());

                bundle.putParcelable("news", autoSliderContent);

                intent.putExtra("bundle",bundle);
                getContext().startActivity(intent);


            }
        });
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Static holder that looks up each row view once, when it is created, so binding only reads
     * fields through the getters.
     */
    public final static class JobViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final TextView heading;
        private final TextView content;
        private final CardView card;
        private final ImageView image;

        public JobViewHolder(View itemView) {
            super(itemView);

            date=itemView.findViewById(R.id.dateAllJobsTextView);
            heading=itemView.findViewById(R.id.headingAllJobs);
            content=itemView.findViewById(R.id.contentTextView);
            card=itemView.findViewById(R.id.cardView);
            image=itemView.findViewById(R.id.jobImageView);
        }

        public final TextView getContentView() {
            return this.content;
        }

        public final CardView getCardView() {
            return this.card;
        }

        public final ImageView getImageView() {
            return this.image;
        }

        public final TextView getDateView() {
            return this.date;
        }

        public final TextView getHeadingView() {
            return this.heading;
        }
    }
}

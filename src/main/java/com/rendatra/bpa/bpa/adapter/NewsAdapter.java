/*
 * Shows one current-affairs row per AutoSliderContent in a RecyclerView, with an image, a heading
 * and HTML-rendered short content. onBindViewHolder hands off to bindNews, which loads the image.
 * bindNews also attaches a click to the row's root layout that opens CurrentAffairsActivity in
 * news mode with that item.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its size directly, so the caller must notify the
     * adapter after changing it.
     */
    private List<AutoSliderContent> items;

    public NewsAdapter(Context context,List<AutoSliderContent> list) {
        this.items=list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_affairs,parent,false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
         bindNews(holder,position);
    }

    public void bindNews(final NewsViewHolder holder, final int position) {

        final AutoSliderContent autoSliderContent=items.get(position);

        // Unlike the job and feed adapters, no base URL is prefixed; the item's image value is
        // passed to Glide as the whole source.
        com.bumptech.glide.Glide.with(context).load(autoSliderContent.getImgUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background))

                .into(holder.getImageView());
        // Content is HTML and is rendered into styled text.
        holder.getShortContentView().setText(Html.fromHtml(autoSliderContent.getContent()));
        holder.getHeadingView().setText(autoSliderContent.getHeading());

        holder.getMasterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent=new Intent(getContext(),CurrentAffairsActivity.class);
                Bundle bundle=new Bundle();
                // The whole item is parceled into a nested Bundle, and the receiving activity
                // finds it under news, with forWhat and what both set to news.
                bundle.putParcelable("news", autoSliderContent);
                bundle.putString("what","news");
                intent.putExtra("forWhat","news");

                intent.putExtra("bundle",bundle);
                getContext().startActivity(intent);

            }
        });
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Looks up the row views once, at creation; bindNews reaches them through the getters.
     */
    public final static class NewsViewHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView shortContent;
        private TextView heading;
        private LinearLayout masterLayout;
        private ImageView image;

        public NewsViewHolder(View itemView) {
            super(itemView);

            date=itemView.findViewById(R.id.date);
            heading=itemView.findViewById(R.id.headingTextView);
            masterLayout=itemView.findViewById(R.id.masterLinearLayout);
            shortContent=itemView.findViewById(R.id.shortContentTextView);
            image=itemView.findViewById(R.id.currentAffairsImg);
        }


        public final TextView getShortContentView() {
            return this.shortContent;
        }

        public final ImageView getImageView() {
            return this.image;
        }

        public final TextView getHeadingView() {
            return this.heading;
        }

        public final  LinearLayout getMasterLayout() { return this.masterLayout; }
    }
}

/*
 * Shows a list of AutoSliderContent entries as rows with a remote image and a heading, and opens
 * the entry's action URL when a row is tapped. onCreateViewHolder inflates item_study_material and
 * wraps it in an ImageLinkViewHolder. onBindViewHolder casts the holder back and fills it from the
 * entry at that position. The image is loaded by Glide from the syllabus base URL in AppConfig
 * with the entry's image path appended.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<AutoSliderContent> items;
    Context context;

    public ImageLinkAdapter(Context context, List<AutoSliderContent> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ImageLinkViewHolder createImageLinkViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_material, parent, false);
        return new ImageLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds an ImageLinkViewHolder for every view
        // type.
        bindImage((ImageLinkViewHolder) holder, position);
    }

    public void bindImage(ImageLinkViewHolder holder, int position) {
        final AutoSliderContent content = items.get(position);
        // The full image URL is the configured base plus the entry's relative path; the launcher
        // background shows while loading and again if the load fails.
        Glide.with(context).load(AppConfig.COMPANION.getSyllabusImageUrl()+content.getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_launcher_background).centerCrop().error(R.drawable.ic_launcher_background)).into(holder.icon);
        holder.title.setText(content.getHeading());

        // Each bind installs a new listener that replaces the old one, so a recycled row opens the
        // URL of the entry it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed URL leaves the choice of handling app to the system.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(
                        content.getActionUrl()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageLinkViewHolder(parent,viewType);
    }

    class ImageLinkViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        LinearLayout container;

        public ImageLinkViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.studyMaterialIcon);
            title = (TextView) itemView.findViewById(R.id.studyMaterialName);
            container=(LinearLayout)itemView.findViewById(R.id.masterLinearLayoutStudyMaterial);
        }

    }
}

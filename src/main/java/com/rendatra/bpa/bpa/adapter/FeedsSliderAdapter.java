/*
 * Builds the slides of a feed carousel in a ViewPager, one page per AutoSliderContent in the list.
 * instantiateItem inflates a slide, fills in the heading, the HTML-rendered content and the action
 * text, and loads the image with Glide. It then adds the view to the pager, and destroyItem later
 * removes that same view. The page key returned is the view itself, so isViewFromObject only
 * compares identity. Tapping a slide opens CurrentAffairsActivity in feeds mode with the slide's
 * action URL.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

import java.util.List;

public class FeedsSliderAdapter extends PagerAdapter {
    /**
     * Held by reference; getCount reads its size on every call, so the pager must be told of
     * changes through notifyDataSetChanged.
     */
    List<AutoSliderContent> items;

    Context context;

    public FeedsSliderAdapter(Context context, List<AutoSliderContent> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        ImageView image;
        TextView header, content, action;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML layout attributes are not applied; the
        // ViewPager supplies layout params when addView runs below.
        View view = layoutInflater.inflate(R.layout.item_slider, null);




        header = view.findViewById(R.id.header);
        content = view.findViewById(R.id.content);
        action = view.findViewById(R.id.action);

        image = view.findViewById(R.id.feedsImageView);

        final AutoSliderContent slide = items.get(position);

        // The full URL is the shared feed base URL followed by the slide's relative image path;
        // the launcher background shows while loading and on failure.
        com.bumptech.glide.Glide.with(context).load(AppConfig.COMPANION.getFeedImageUrl()+slide.getImgUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_background))

                .into(image);

        header.setText(slide.getHeading());
        // Content is stored as HTML markup and is rendered into styled text, not shown raw.
        content.setText(Html.fromHtml(slide.getContent()));
        action.setText(slide.getAction());


        ViewPager vp = (ViewPager) container;
        // The view must be attached here because destroyItem later removes the object returned
        // below, which is this same view.
        vp.addView(view, 0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity reads forWhat to pick its mode; the URL travels inside a nested
                // Bundle stored under the key bundle, not as a top-level extra.
                Intent intent=new Intent(context,CurrentAffairsActivity.class);
                intent.putExtra("forWhat","feeds");
                Bundle bundle=new Bundle();
                bundle.putString("url",slide.getActionUrl());
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
            }
        });



            return view;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

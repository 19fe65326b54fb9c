/*
 * Pages text-only slides in a ViewPager, one per AutoSliderContent, each showing a heading and
 * HTML-rendered content. instantiateItem inflates and attaches each slide and returns the view
 * itself as the page key. isViewFromObject compares against that key and destroyItem removes it.
 * Tapping a slide opens CurrentAffairsActivity in news mode with that item.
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
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

import java.util.List;

public class ManualSliderAdapter extends PagerAdapter {
    List<AutoSliderContent> items;

    Context context;

    public ManualSliderAdapter(Context context, List<AutoSliderContent> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        TextView header, content;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the root's XML layout params are dropped and the ViewPager
        // assigns its own when addView runs.
        View view = layoutInflater.inflate(R.layout.manual_slider, null);




        header = view.findViewById(R.id.header);
        content = view.findViewById(R.id.content);


        // The pager asks only for positions 0..getCount()-1, so the position indexes the list
        // directly.
        final AutoSliderContent slide = items.get(position);

        header.setText(slide.getHeading());
        content.setText(Html.fromHtml(slide.getContent()));


        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context,CurrentAffairsActivity.class);
                Bundle bundle=new Bundle();

                // The item and a what value of news go into a nested Bundle under the key bundle,
                // the same keys NewsAdapter sends.
                bundle.putParcelable("news",slide);
                bundle.putString("what","news");

                intent.putExtra("forWhat","news");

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
        // Page keys are the views themselves, so identity is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

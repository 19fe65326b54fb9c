/*
 * Shows a fixed menu of sections as icon-and-title rows and routes a tap to a section by the row's
 * position, not by its content. Some positions fetch a JSON list with an AndroidNetworking POST,
 * convert each entry into AutoSliderContent, and start CurrentAffairsActivity with the list in a
 * bundle under "list". Others start that activity directly with only a "forWhat" mode string.
 * Network failures and parse failures show a toast. Each row's icon comes from a drawable resource
 * id stored as text in the entry's image field.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.model.AutoSliderContent;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.rendatra.bpa.bpa.notification.NetworkUtils;
import com.rendatra.bpa.bpa.notification.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<AutoSliderContent> items;
    Context context;

    public StudyMaterialAdapter(Context context, List<AutoSliderContent> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Fetches job alerts and, only inside the response callback, starts CurrentAffairsActivity in
     * "jobAlerts" mode; no connectivity check is made before the request.
     */
    public static void openJobAlerts(final Context context){
        // The list is filled inside the callback, and it is final so the anonymous listener can
        // capture it.
        final List<AutoSliderContent> list =new ArrayList<>();
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getJobAlertUrl()).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                Toast.makeText(context,"Something went wrong, Try again...",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing key in any entry throws JSONException. In that case no activity
                    // starts, the entries parsed so far are dropped and a message shows.
                    JSONArray category_data=(JSONArray)response.get("category_data");
                    for (int i=0;i<category_data.length();i++){

                        JSONObject object=(JSONObject)category_data.get(i);
                        String id=object.getString("id");
                        String date=object.getString("created");
                        String alert_image=object.getString("alert_image");
                        String title=object.getString("alert_title");
                        String content=object.getString("description");
                        // Job alert fields go into the same AutoSliderContent shape as the other
                        // lists, with empty strings in the third and last slots.
                        AutoSliderContent autoSliderContent=new AutoSliderContent(title,content,"",alert_image,id,date,"");
                        list.add(autoSliderContent);
                    }

                    Intent intent=new Intent(context, CurrentAffairsActivity.class);
                    intent.putExtra("forWhat","jobAlerts");

                    Bundle args = new Bundle();
                    // The cast succeeds at run time because list was created as an ArrayList.
                    args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                    intent.putExtra("bundle", args);
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Something went wrong, Try again later...",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Fetches news only when NetworkUtils reports a connection; otherwise the tap does nothing and
     * no message shows.
     */
    public static void openCurrentAffairs(final Context context){
        final List<AutoSliderContent> list =new ArrayList<>();
        if(NetworkUtils.isNetworkAvailable(context)){
           com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getNewsUrl()).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {

                        // An empty category_data array starts no activity and shows no message.
                        if(((JSONArray)jsonObject.get("category_data")).length()>0){
                            // The array is read from the response again on each pass; the same
                            // stored array comes back each time, so the count and the items stay
                            // consistent.
                            for(int i=0;i<((JSONArray)jsonObject.get("category_data")).length();i++){
                                JSONObject news=(JSONObject)((JSONArray)jsonObject.get("category_data")).get(i);
                                String title=news.getString("title");
                                String des=news.getString("description");
                                String date=news.getString("created");
                                // The file_path value becomes the entry's image field.
                                String imgUrl=news.getString("file_path");
                                String id=news.getString("id");
                                AutoSliderContent autoSliderContent=new AutoSliderContent(title,des,"",imgUrl,id,date,"");
                                list.add(autoSliderContent);
                            }
                            Intent intent=new Intent(context, CurrentAffairsActivity.class);
                            intent.putExtra("forWhat","currentAffairs");
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                            intent.putExtra("bundle", args);
                            context.startActivity(intent);
                        } }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,"Something went wrong, Try again later...",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(com.androidnetworking.error.ANError anError) {
                    Toast.makeText(context,"Something went wrong, Try again...",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public StudyMaterialViewHolder createStudyMaterialViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_material, parent, false);
        return new StudyMaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStudyMaterial((StudyMaterialViewHolder) holder, position);
    }

    public void bindStudyMaterial(final StudyMaterialViewHolder holder, final int position) {
        final AutoSliderContent content = items.get(position);
        // For this adapter getImgUrl holds a drawable resource id written as decimal text; any
        // other text makes parseInt throw NumberFormatException.
        holder.icon.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(content.getImgUrl())));
        holder.title.setText(content.getHeading());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=null;
                // Routing uses only the position captured at bind time, so the order of items must
                // match these cases. Positions 0, 1 and 3 run fetches that start the activity
                // themselves. Positions 2, 4 and 5 build an intent that is started below.
                switch(position){
                    // These cases return early because their fetch methods start the activity once
                    // the response arrives.
                    case 0:openCurrentAffairs(context);return;

                    case 1:openJobAlerts(context);return;

                    case 2: intent=new Intent(context, CurrentAffairsActivity.class);
                            intent.putExtra("forWhat","quizList");
                            break;


                    case 3:openNewsAndArticles();return;

                    case 4:intent=new Intent(context, CurrentAffairsActivity.class);
                            intent.putExtra("forWhat","syllabus");
                            break;


                    case 5:intent=new Intent(context, CurrentAffairsActivity.class);
                            intent.putExtra("forWhat","feeds");
                            Bundle args=new Bundle();
                            // The feed mode gets the configured site URL in its bundle instead of
                            // a list.
                            args.putString("url",AppConfig.COMPANION.getSiteUrl());
                            intent.putExtra("bundle",args);
                            break;

                    // Positions past 5 return here, so startActivity is never reached with a null
                    // intent.
                    default:return;
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStudyMaterialViewHolder(parent,viewType);
    }

    class StudyMaterialViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        LinearLayout container;

        public StudyMaterialViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.studyMaterialIcon);
            title = (TextView) itemView.findViewById(R.id.studyMaterialName);
            container=(LinearLayout)itemView.findViewById(R.id.masterLinearLayoutStudyMaterial);
        }

    }

    /**
     * Unlike the two static fetches, this needs the adapter's context and casts it to Activity to
     * show a progress indicator, so the adapter must be built with an Activity. Both callbacks
     * hide the indicator before doing anything else.
     */
    public void openNewsAndArticles(){

        ProgressHelper.showProgress((android.app.Activity)context);
        final List<AutoSliderContent> list =new ArrayList<>();

        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getListNotesUrl()).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                ProgressHelper.hideProgress((android.app.Activity)context);
                Toast.makeText(context, "Something went wrong, Try again later...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                ProgressHelper.hideProgress((android.app.Activity)context);
                try {
                    // Any reply whose JSON text contains "No Data Found" is treated as empty and
                    // shows a toast instead of opening the activity.
                    if(response.toString().contains("No Data Found")){
                        Toast.makeText(context,"No Data Found...",Toast.LENGTH_SHORT).show();
                    }else {
                        // Notes are read from notes_data rather than category_data, and their
                        // image comes from the "image" key.
                        JSONArray category_data = (JSONArray) response.get("notes_data");
                        for (int i = 0; i < category_data.length(); i++) {

                            JSONObject object = (JSONObject) category_data.get(i);
                            String id=object.getString("id");
                            String date=object.getString("created");
                            String alert_image=object.getString("image");
                            String title=object.getString("title");
                            String content=object.getString("description");
                            AutoSliderContent autoSliderContent=new AutoSliderContent(title,content,"",alert_image,id,date,"");
                            list.add(autoSliderContent);
                        }
                        Intent intent = new Intent(context, CurrentAffairsActivity.class);
                        intent.putExtra("forWhat", "newsAndArticles");

                        Bundle args = new Bundle();
                        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                        intent.putExtra("bundle", args);
                        context.startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Something went wrong, Try again later...",Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}

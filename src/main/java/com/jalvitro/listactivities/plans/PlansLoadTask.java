/*
 * Runs the plan lookup off the main thread. It shows the loader first, builds the grouped plans
 * into the activity's plansByGroup in the background, and then switches the activity to the tabbed
 * plans view.
 */
package com.jalvitro.listactivities.plans;

import android.content.Context;
import android.os.AsyncTask;

class PlansLoadTask extends AsyncTask<Void, Void, String> {
    final PlansActivity activity;
    Context context;

    public PlansLoadTask(PlansActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread, so the loader layout can be set here.
        activity.showLoader();
    }

    @Override
    protected String doInBackground(Void... voids) {

        PlansManager manager = new PlansManager(this.context, activity.inputDetails.operatorCode, activity.inputDetails.circleCode);
        // The grouped plans are written straight onto the activity from the background thread. The
        // returned group count is passed through onPostExecute but is not used by showPlans.
        activity.plansByGroup = manager.groupByType();
        return String.valueOf(activity.plansByGroup.keySet().size());
    }

    @Override
    protected void onPostExecute(String groupCount) {
        onPlansLoaded(groupCount);
    }

    protected void onPlansLoaded(String groupCount) {
        // Any exception from showPlans is caught and ignored, and the loader layout then stays on
        // screen.
        try {
            activity.showPlans();
        } catch (Exception e) {

        }

    }


}

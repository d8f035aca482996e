/*
 * Lists the steps of a Baidu route passed in by the caller and returns the tapped step to that
 * caller. onCreate reads the route and a travel-mode label from the intent, caches the step count,
 * and attaches RouteStepAdapter, which renders each step from the shared route field. Tapping a
 * row sets result code 1 with the row's index as a string under "index", then finishes.
 */
package com.lanvedor.service.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;

public class LookRouteActivity extends ActionBarActivity {

    private RouteLine route;
    /**
     * Read once in onCreate and returned by getCount; it only matches the list while route stays
     * unchanged.
     */
    private int stepCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_look_route);

        Intent intent = getIntent();
        String type = "";
        if (null != intent) {
            type = getIntent().getStringExtra("navType");
            route = getIntent().getParcelableExtra("route");
        }

        // The mode label goes into the title, so a type of "驾车" shows "查看驾车路线".
        setTitle("查看" + type + "路线");
        // Without a route the list gets no adapter or click listener, so the screen stays empty.
        if (null != route) {
            stepCount = route.getAllStep().size();
            ListView listView = (ListView) findViewById(R.id.look_route_listview);
            listView.setCacheColorHint(0);
            listView.setAdapter(new RouteStepAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The id equals the position (see getItemId), so tapping the third row sends
                    // "2".
                    bundle.putString("index", String.valueOf(id));
                    intent.putExtras(bundle);
                    // Result code 1 is how the caller tells a chosen step apart from a plain back
                    // press.
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }

    private class RouteStepAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stepCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so convertView is never used.
            LinearLayout routeItemLayout = (LinearLayout) LayoutInflater.from(LookRouteActivity.this).inflate(R.layout.listitem_map_route_adapter, null);
            TextView routeNumber = (TextView) routeItemLayout.findViewById(R.id.route_number);
            TextView routeContent = (TextView) routeItemLayout.findViewById(R.id.route_content);

            // Rows are numbered from 1, so position 0 shows "1、".
            routeNumber.setText((position + 1) + "、");
            if (route != null) {
                // getAllStep hands back a step object for each travel mode, so the cast depends on
                // the runtime type.
                Object step = route.getAllStep().get(position);
                String instructions = null;
                if (step instanceof DrivingRouteLine.DrivingStep) {
                    instructions = ((DrivingRouteLine.DrivingStep) step).getInstructions();
                } else if (step instanceof WalkingRouteLine.WalkingStep) {
                    instructions = ((WalkingRouteLine.WalkingStep) step).getInstructions();
                } else if (step instanceof TransitRouteLine.TransitStep) {
                    instructions = ((TransitRouteLine.TransitStep) step).getInstructions();
                } else if (step instanceof BikingRouteLine.BikingStep) {
                    instructions = ((BikingRouteLine.BikingStep) step).getInstructions();
                }
                // A step of any other type leaves instructions null, and the row text shows empty.
                routeContent.setText(instructions);
            }
            return routeItemLayout;
        }
    }
}

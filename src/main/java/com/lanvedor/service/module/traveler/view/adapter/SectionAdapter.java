/*
 * Merges several lists into one ListView with a header row before each section. After addSection
 * calls, each title sits in headerAdapter and each adapter in the sections map, and getView walks
 * the sections to route a position to a header or a child row. Without sections it falls back to
 * the public headers list, sectionOffsets and items. getCount only returns what the last
 * updateCount computed, so updateCount must run after sections change and before the list is
 * shown.
 */
package com.lanvedor.service.module.traveler.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvedor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionAdapter extends BaseAdapter {
    public final Map<String, Adapter> sections = new LinkedHashMap<String, android.widget.Adapter>();
    public final ArrayAdapter<String> headerAdapter;
    private LayoutInflater inflater;
    private Context context;
    public ArrayList<String> headers = new ArrayList<String>();
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Absolute list position of each section's header row, filled in section order by updateCount.
     */
    public ArrayList<Integer> sectionOffsets = new ArrayList<Integer>();
    private int count = 0;

    public SectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        headerAdapter = new ArrayAdapter<String>(context,
                R.layout.traveler_list_header_image, R.id.list_header_title);
    }

    /**
     * Each section takes its child count plus one header row. Example: sections of 3 and 2 items
     * give offsets [0, 4] and a total of 7. With no sections the total is items.size() and
     * sectionOffsets stays empty.
     */
    public int updateCount() {
        sectionOffsets.clear();
        int total = 0;
        if (sections.size() != 0) {
            for (Adapter adapter : sections.values()) {
                sectionOffsets.add(total);// 这边记录的是第一个开始的所在位置
                total += adapter.getCount() + 1;
            }
        } else {
            total = items.size();
        }
        count = total;
        return total;
    }

    /**
     * Linear search for the section whose header sits at position. It returns 0 when position is
     * not a header, which looks the same as the first section.
     */
    public int getSectionIndex(int position) {
        int size = sectionOffsets.size();
        for (int i = 0; i < size; i++) {
            if (sectionOffsets.get(i) == position) { // position表示在列表中开始的索引
                return i;
            }
        }
        return 0;
    }

    public int getSectionOffset(int sectionIndex) {
        return sectionOffsets.get(sectionIndex);
    }

    /**
     * The title is appended to headerAdapter and the adapter is stored under the same key. Header
     * index i matches the i-th map entry only while keys are distinct: repeating a key replaces
     * its adapter but adds a second title.
     */
    public void addSection(String sectionIndex, Adapter adapter) {
        headerAdapter.add(sectionIndex);
        sections.put(sectionIndex, adapter);
    }

    @Override
    public int getViewTypeCount() {
        return headerAdapter.getCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows (type 0) are reported as disabled, so they cannot be clicked or selected.
        return getItemViewType(position) != 0; // 如果为0就让他不执行点击事件
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a header and 1 a child row, and any position equal to an offset is a
        // header. With offsets [0, 4], position 4 falls outside the range [0, 4) checked in the
        // loop but matches the last offset, giving 0. Position 2 gives 1.
        int section = 1;// 我们把sectionheader的类型作为0
        int size = sectionOffsets.size();
        for (int i = 0; i < size - 1; i++) {
            int begin = sectionOffsets.get(i);
            int end = sectionOffsets.get(i + 1);
            if (begin <= position && end > position) {
                if (begin == position) {
                    section = 0;
                } else {
                    section = 1;
                }
                break;
            }
        }
        if (sectionOffsets.get(size - 1) == position) {
            section = 0;
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.sections.size() > 0) {
            int sectionnum = 0;//当前分段的索引
            
            for (Object section : this.sections.keySet()) {
                Adapter adapter = sections.get(section);
                int size = adapter.getCount() + 1;
                
                // By this point position is relative to the current section, where 0 is the header
                // and 1 to size-1 map to child rows 0 to size-2. Example with sizes 4 and 3:
                // position 5 passes the first section, becomes 1 in the second and shows that
                // section's child 0.
                if (position == 0) {//表示这个是分段的标题行
                    return headerAdapter.getView(sectionnum, convertView, parent);
                }
                
                if (position < size) {//表示这个不属于分段式的索引
                    return adapter.getView(position - 1, convertView, parent);
                }
                // otherwise jump into next section
                position -= size; 
                sectionnum++;
            }
            return null;
        } else {
            // Without sections, header titles come from headers through the section index, and
            // child text comes from items at the absolute list position.
            if (getItemViewType(position) == 0) { // 分段标题
                int sectionnum = getSectionIndex(position);// 分段的索引
                SectionHolder holder;
                if (convertView == null) {
                    holder = new SectionHolder();
                    convertView = inflater.inflate(
                            R.layout.traveler_list_header_image, parent, false);
                    holder.titleView = (TextView) convertView
                            .findViewById(R.id.list_header_title);
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHolder) convertView.getTag();
                }
                holder.titleView.setText(headers.get(sectionnum));
            } else {
                SectionHolder holder;
                if (convertView == null) {
                    holder = new SectionHolder();
                    convertView = inflater.inflate(
                            R.layout.travler_nationality_list_item, parent, false);
                    holder.titleView = (TextView) convertView
                            .findViewById(R.id.list_item_title);
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHolder) convertView.getTag();
                }
                holder.titleView.setText(items.get(position));
            }
            return convertView;
        }
    }

    class SectionHolder {
        TextView titleView;
    }
}

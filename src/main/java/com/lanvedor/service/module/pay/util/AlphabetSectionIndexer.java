package com.lanvedor.service.module.pay.util;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * 先加载数据再设置给indexBar
 */
public class AlphabetSectionIndexer implements SectionIndexer {


    private final String[] sections;
    private final int[] sectionOffsets;
    private final int itemCount;

    public AlphabetSectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null) {
            throw new NullPointerException();
        } if (sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        // The caller's array is kept and rewritten in place: nulls become "" and the other entries
        // are trimmed.
        this.sections = sections;
        sectionOffsets = new int[counts.length];
        int offset = 0, index = 0;
        for (String s : this.sections) {
            if (s == null) {
                this.sections[index] = ""; //原来是可以为空的，现在强行变成一个空字符串
            } else {
                this.sections[index] = s.trim();
            }
            // Offsets are running sums of counts. For counts {3,0,2} the offsets are {0,3,3} and
            // itemCount is 5.
            sectionOffsets[index] = offset;
            offset += counts[index];
            index++;
        }
        this.itemCount = offset;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        return sectionOffsets[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= itemCount) {
            return -1;
        }

        int index = Arrays.binarySearch(sectionOffsets, position);
        // On a miss, binarySearch returns -(insertion point)-1, so -index-2 is the section that
        // starts before position. Position 4 in {0,3,3} gives insertion point 3 and section 2.
        // Empty sections repeat an offset, and an exact hit may land on any of the equal entries.
        return index >= 0 ? index : -index - 2;
    }


    @Override
    public Object[] getSections() {
        return sections;
    }
}

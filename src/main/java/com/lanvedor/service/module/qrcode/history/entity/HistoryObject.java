/*
 * Holds up to 20 scan results, newest first, in a linked list, with accessors that treat a null
 * list as empty. Adding at the cap drops the oldest entry from the tail before inserting the new
 * one at the head.
 */
package com.lanvedor.service.module.qrcode.history.entity;

import java.util.LinkedList;

/**
 * 扫描二维码历史记录的数据结构
 */
public class HistoryObject {
    public LinkedList<ScannerInfo> history = new LinkedList<ScannerInfo>();
    private final static int MAX_HISTORY_SIZE = 20;

    public void add(ScannerInfo t){
        if (history == null){
            history = new LinkedList<ScannerInfo>();
        }
        // Example: with 20 entries, removeLast drops the entry at index 19 and the new scan
        // becomes index 0, so the size stays 20.
        if (history.size() < MAX_HISTORY_SIZE) {
            history.addFirst(t);
        }else {
            history.removeLast();
            history.addFirst(t);
        }
    }
    public boolean contains(Object o){
        return history != null && history.contains(o);
    }

    public void remove(int index){
        if (history != null) {
            history.remove(index);
        }
    }
    public void remove(ScannerInfo scannerInfo){
        if (history != null) {
            history.remove(scannerInfo);
        }
    }
    public ScannerInfo get(int index){
        return history == null ? null : history.get(index);
    }
    public int size(){
        return history == null ? 0 : history.size();
    }

    public static class ScannerInfo{
        public String info;
        public String date;

        @Override
        public boolean equals(Object o) {
            // Identity equality: contains and remove(ScannerInfo) match only the same object,
            // never two scans with the same info and date.
            return this == o;
        }
    }
}

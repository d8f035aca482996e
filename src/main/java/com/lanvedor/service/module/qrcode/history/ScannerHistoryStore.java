/*
 * Keeps the scan history in memory as one HistoryObject, loaded when the store is built from a
 * cache file named "history" in a "scanner" folder of the cache directory. The whole object is
 * written back after every add or remove. Reads go straight to the in-memory object, so getHistory
 * hands out the live list rather than a snapshot. getInstance builds the shared store once, with
 * the first context it is given.
 */
package com.lanvedor.service.module.qrcode.history;

import android.content.Context;

import com.lanvedor.service.module.qrcode.history.entity.HistoryObject;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;

import java.util.LinkedList;

/**
 * 扫描历史记录的工具
 */
public class ScannerHistoryStore {
    /**
     * Created by the first getInstance call; every later call returns this same store.
     */
    private static ScannerHistoryStore instance;
    private CacheHandler cacheHandler;
    private HistoryObject historyObject;

    public ScannerHistoryStore(Context context){
        cacheHandler = CacheBuilder.with(context).storage().cacheDir().folder("scanner").file("history");
        // When nothing is cached or the read yields null, an empty HistoryObject takes its place,
        // so later calls never meet a null object.
        historyObject = loadHistory();
        if (historyObject == null){
            historyObject = new HistoryObject();
        }
    }
    public static ScannerHistoryStore getInstance(Context context){
        if (instance == null){
            instance = new ScannerHistoryStore(context);
        }
        return instance;
    }

    private HistoryObject loadHistory(){
        return (HistoryObject) cacheHandler.readObject(HistoryObject.class);
    }

    private void saveHistory(){
        cacheHandler.writeObject(historyObject);
    }
    public HistoryObject.ScannerInfo getItem(int position){
        return historyObject.get(position);
    }
    /**
     * Alias of getItem.
     */
    public HistoryObject.ScannerInfo get(int position){
        return getItem(position);
    }
    /**
     * Alias of getHistory.
     */
    public LinkedList<HistoryObject.ScannerInfo> getAll(){
        return getHistory();
    }
    public LinkedList<HistoryObject.ScannerInfo> getHistory(){
        return historyObject.history;
    }

    public void add(HistoryObject.ScannerInfo scannerInfo){
        historyObject.add(scannerInfo);
        // Every change is persisted at once by rewriting the whole history object.
        saveHistory();
    }
    public int size(){
        return historyObject.size();
    }
    /**
     * ScannerInfo compares by identity, so only the very instance obtained from this store is
     * removed; a copy with the same fields stays.
     */
    public void remove(HistoryObject.ScannerInfo info){
        historyObject.remove(info);
        saveHistory();
    }
}

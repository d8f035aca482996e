/*
 * Defines the contract for storing a member's travelers: add, load, remove and update. None of
 * them return a value; each reports its outcome later through a callback.
 */
package com.lanvedor.service.module.traveler.repository;

import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public interface TravelerRepository {

    void addTraveler(Traveler traveler, OperationCallback callback);

    void loadTravelers(String projectTag, TravelerListCallback callback);

    void removeTraveler(Traveler traveler, OperationCallback callback);

    void updateTraveler(Traveler traveler, OperationCallback callback);


    /**
     * onEmpty carries no list, and onError may receive null info, because the cache implementation
     * passes none.
     */
    interface TravelerListCallback {
        void onLoaded(ArrayList<Traveler> travelers);

        void onEmpty();

        void onError(ErrorInfo errorInfo);
    }

    interface OperationCallback {
        void onSuccess(JsonResponse response);

        void onFailure(TravelerFailInfo failInfo);
    }
}

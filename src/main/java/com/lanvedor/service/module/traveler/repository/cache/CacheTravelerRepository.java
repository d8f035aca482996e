/*
 * Keeps the traveler list on the device as encrypted JSON under one hashed cache key, and mirrors
 * it in the travelers field of a lazily built singleton. loadLocalTravelers decrypts and parses
 * the stored string and hands the result to postTravelers, which sets the field before calling
 * back. The add, remove and update entry points first load from the cache while the field is null.
 * They then change the in-memory list and write the whole list back through saveTravelers. Every
 * outer callback is posted to the main looper.
 */
package com.lanvedor.service.module.traveler.repository.cache;

import android.os.Handler;
import android.os.Looper;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerFailInfo;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.repository.TravelerRepository;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.io.async.CacheReader;
import com.qualerel.cache.io.async.CacheWriter;
import com.qualerel.lib.core.encode.crypto.CryptoUtils;
import com.qualerel.lib.core.encode.hash.HashEncoder;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.entity.ErrorInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

public class CacheTravelerRepository implements TravelerRepository {

    /**
     * Results reach callers through this handler, so they arrive on the main thread whatever
     * thread the cache reader or writer uses.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once, when the singleton is created, from the application context, so the repository
     * holds no activity.
     */
    private CacheHandler cache = CacheBuilder.with(LanveDorApplication.getApplication().getApplicationContext())
            .internal().cache().defaults().handler().named("traveler");
    /**
     * Null until a load succeeds or an insert or delete initializes it, and no code sets it back
     * to null. The entries here are the stored objects, while callers of loadTravelers receive
     * clones.
     */
    private ArrayList<Traveler> travelers;

    private CacheTravelerRepository() {

    }

    /**
     * Returns the one shared instance; the holder class is initialized on the first call, and that
     * is when the cache handler gets built.
     */
    public static CacheTravelerRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the first entry whose linkerId equals the target's, or null. A null list, an empty
     * list, a null target or a target without a linkerId all give null. Example: with ids [a, b,
     * a] and target id a, the first element is returned.
     */
    private Traveler findTraveler(ArrayList<Traveler> travelerList, Traveler target) {
        Traveler result = null;
        if (travelerList != null && !travelerList.isEmpty() && target != null) {
            for (Traveler traveler : travelerList) {
                // Null elements are skipped, and a null target id can never match.
                if (traveler != null && target.linkerId != null && target.linkerId.equals(traveler.linkerId)) {
                    result = traveler;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Passes each element through Traveler.createClone so callers hold different objects from the
     * ones in travelers. A null list gives null, and an empty list gives an empty list.
     */
    private ArrayList<Traveler> cloneList(ArrayList<Traveler> travelerList) {
        ArrayList<Traveler> clone = null;
        if (travelerList != null) {
            clone = new ArrayList<>();
            for (Traveler traveler : travelerList) {
                clone.add(Traveler.createClone(traveler));
            }
        }
        return clone;
    }

    /**
     * Reads the stored value asynchronously. A null or non-String value counts as empty, while a
     * decrypt or parse exception counts as an error. With a null callback nothing is read, so the
     * field is not updated either.
     */
    private void loadLocalTravelers(final TravelerListCallback callback) {
        if (callback != null) {
            // The stored value is an encrypted JSON list of travelers
            cache.key(HashEncoder.encode("local_travelers")).reader().read(new CacheReader.ReadCallback() {
                @Override
                public void onRead(Object o) {
                    if (o != null && o instanceof String) {
                        try {
                            String decrypt = CryptoUtils.decrypt((String) o);
                            Type type = new TypeToken<ArrayList<Traveler>>() {
                            }.getType();
                            @SuppressWarnings("unchecked")
                            ArrayList<Traveler> list = JsonHelper.getInstance().fromJson(decrypt, type);
                            // A value that parses to null or to an empty list still ends in
                            // onEmpty through postTravelers.
                            postTravelers(list, callback);
                        } catch (Exception e) {
                            postError(callback);
                        }
                    } else {
                        postTravelers((ArrayList<Traveler>) null, callback);
                    }
                }
            });
        }
    }

    /**
     * Serializes and encrypts the whole list and overwrites the single stored value, so each save
     * replaces everything written before. A null list or any exception reports false straight to
     * the write callback without touching the cache, so the write callback must be non-null.
     */
    private void saveTravelers(ArrayList<Traveler> travelers, CacheWriter.WriteCallback callback) {
        if (travelers == null) {
            callback.onWritten(false);
        } else {
            try {
                String json = JsonHelper.getInstance().toJson(travelers);
                String encrypt = CryptoUtils.encrypt(json);
                cache.key(HashEncoder.encode("local_travelers"))
                        .writer()
                        .write(encrypt, callback);
            } catch (Exception e) {
                callback.onWritten(false);
            }
        }
    }

    /**
     * Cache operations have no server response, so onSuccess always receives null here.
     */
    private void postSuccess(final OperationCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }

    /**
     * Every caller in this class passes null, so onFailure gets no message from this repository.
     */
    private void postFailure(final TravelerFailInfo failInfo, final OperationCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(failInfo);
                }
            });
        }
    }

    /**
     * Runs on the main thread and sets travelers before calling back, so code reacting to onLoaded
     * or onEmpty already sees the loaded list. A null or empty list yields a fresh empty field and
     * onEmpty. Otherwise the field keeps the parsed list and the caller gets clones of it.
     */
    private void postTravelers(final ArrayList<Traveler> list, final TravelerListCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (list == null || list.isEmpty()) {
                        travelers = new ArrayList<>();
                        callback.onEmpty();
                    } else {
                        travelers = list;
                        callback.onLoaded(cloneList(list));
                    }
                }
            });
        }
    }

    /**
     * Leaves the field untouched, so it stays null if no load has succeeded yet.
     */
    private void postError(final TravelerListCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null);
                }
            });
        }
    }

    /**
     * Puts the caller's own object into the list and changes it in place: it gets a new linkerId,
     * replacing any it had, and each certificate gets its masked number. Then the list is
     * persisted.
     */
    private void insertTraveler(final Traveler traveler, final OperationCallback callback) {
        if (travelers == null) {
            travelers = new ArrayList<>();
        }

        // A fresh random id lets later remove and update calls find this entry through
        // findTraveler.
        traveler.linkerId = UUID.randomUUID().toString();
        if (traveler.certList != null && !traveler.certList.isEmpty()) {
            for (Identification identification : traveler.certList) {
                identification.certNoHidden = IdentificationUtils.maskCertNo(identification);
            }
        }

        // Index 0 keeps the newest entry first. The list is changed before the write, so after a
        // failed write the in-memory list still holds the new entry.
        travelers.add(0, traveler);
        saveTravelers(travelers, new CacheWriter.WriteCallback() {
            @Override
            public void onWritten(boolean result) {
                if (result) {
                    postSuccess(callback);
                } else {
                    postFailure(null, callback);
                }
            }
        });
    }

    /**
     * Drops the entry with the target's linkerId and rewrites storage. When nothing matches, the
     * unchanged list is still saved and success is reported if the write succeeds.
     */
    private void deleteTraveler(final Traveler target, final OperationCallback callback) {
        if (travelers == null) {
            travelers = new ArrayList<>();
        }

        Traveler traveler = findTraveler(travelers, target);
        if (traveler != null) {
            travelers.remove(traveler);
        }

        saveTravelers(travelers, new CacheWriter.WriteCallback() {
            @Override
            public void onWritten(boolean result) {
                if (result) {
                    postSuccess(callback);
                } else {
                    postFailure(null, callback);
                }
            }
        });
    }

    /**
     * Replaces the entry that has the same linkerId with the given object, moves it to the front
     * and saves. When nothing matches, including when travelers is still null after a failed load,
     * failure is posted and nothing is written.
     */
    private void replaceTraveler(final Traveler traveler, final OperationCallback callback) {
        Traveler old = findTraveler(travelers, traveler);
        if (old == null) {
            postFailure(null, callback);
        } else {
            if (traveler.certList != null && !traveler.certList.isEmpty()) {
                for (Identification identification : traveler.certList) {
                    identification.certNoHidden = IdentificationUtils.maskCertNo(identification);
                }
            }

            travelers.remove(old);
            travelers.add(0, traveler);
            saveTravelers(travelers, new CacheWriter.WriteCallback() {
                @Override
                public void onWritten(boolean result) {
                    if (result) {
                        postSuccess(callback);
                    } else {
                        postFailure(null, callback);
                    }
                }
            });
        }
    }

    /**
     * Loads from storage first while the field is null, so the entry joins the saved list. Every
     * load outcome, error included, goes on to insertTraveler, which starts from an empty list if
     * the field is still null.
     */
    @Override
    public void addTraveler(final Traveler traveler, final OperationCallback callback) {
        if (traveler == null) {
            postFailure(null, callback);
        } else if (travelers == null) {
            loadLocalTravelers(new TravelerListCallback() {
                @Override
                public void onLoaded(ArrayList<Traveler> list) {
                    insertTraveler(traveler, callback);
                }

                @Override
                public void onEmpty() {
                    insertTraveler(traveler, callback);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    insertTraveler(traveler, callback);
                }
            });
        } else {
            insertTraveler(traveler, callback);
        }
    }

    /**
     * projectTag is not used; the whole local list is returned.
     */
    @Override
    public void loadTravelers(String projectTag, TravelerListCallback callback) {
        loadLocalTravelers(callback);
    }

    /**
     * Uses the same load-first pattern as addTraveler; after a failed load, deleteTraveler works
     * on an empty list.
     */
    @Override
    public void removeTraveler(final Traveler traveler, final OperationCallback callback) {
        if (traveler == null) {
            postFailure(null, callback);
        } else if (travelers == null) {
            loadLocalTravelers(new TravelerListCallback() {
                @Override
                public void onLoaded(ArrayList<Traveler> list) {
                    deleteTraveler(traveler, callback);
                }

                @Override
                public void onEmpty() {
                    deleteTraveler(traveler, callback);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    deleteTraveler(traveler, callback);
                }
            });
        } else {
            deleteTraveler(traveler, callback);
        }
    }

    /**
     * Uses the same load-first pattern; after a failed load, replaceTraveler finds no match and
     * reports failure.
     */
    @Override
    public void updateTraveler(final Traveler traveler, final OperationCallback callback) {
        if (traveler == null) {
            postFailure(null, callback);
        } else if (travelers == null) {
            loadLocalTravelers(new TravelerListCallback() {
                @Override
                public void onLoaded(ArrayList<Traveler> list) {
                    replaceTraveler(traveler, callback);
                }

                @Override
                public void onEmpty() {
                    replaceTraveler(traveler, callback);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    replaceTraveler(traveler, callback);
                }
            });
        } else {
            replaceTraveler(traveler, callback);
        }
    }

    /**
     * The instance is created when InstanceHolder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final CacheTravelerRepository instance = new CacheTravelerRepository();
    }
}

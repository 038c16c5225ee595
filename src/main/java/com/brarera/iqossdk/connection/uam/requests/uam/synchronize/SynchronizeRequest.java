/*
 * A response callback that parses a JSON array of assets and looks for those whose details name
 * equals assetName, ignoring case. Each match is reported to onFound and then onMatched. If no
 * valid item matches, or the request ends in an HTTP error or an exception, subclasses get
 * onFailure. An optional CountDownLatch is counted down after HTTP errors and exceptions so that a
 * waiting thread can resume; onResponse does not count it down.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.synchronize;

import com.annimon.stream.Stream;
import com.google.gson.reflect.TypeToken;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.DefaultResponseCallback;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.HttpErrorException;
import com.brarera.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SynchronizeRequest extends DefaultResponseCallback {

    private static final String TAG = "e";
    private final String assetName;
    private CountDownLatch latch;

    /**
     * Without a latch, the error paths only call onFailure.
     */
    public SynchronizeRequest(String assetName){
        this.assetName = assetName;
    }

    public SynchronizeRequest(String assetName, CountDownLatch latch) {
        this.assetName = assetName;
        this.latch = latch;
    }

    @Override
    public void onHttpError(String message, int code) {
        super.onHttpError(message, code);
        onFailure(new HttpErrorException(message, code));
        // The countdown comes after onFailure, so the subclass's failure handling has run before a
        // waiting thread wakes.
        if (latch != null){
            latch.countDown();
        }
    }

    @Override
    public void onResponse(String body, int code) {
        super.onResponse(body, code);
        List<SynchronizeItem> items = (List<SynchronizeItem>) JsonUtils.fromJsonType(body,new TypeToken<ArrayList<SynchronizeItem>>(){}.getType());
        // An AtomicBoolean is used because a lambda can only capture effectively final locals, so
        // a plain boolean could not be set from inside forEach.
        AtomicBoolean wasAssetInList = new AtomicBoolean(false);
        if (items != null) {
            // Every matching item fires the callbacks, so entries named "HOME" and "home" both
            // call onFound when assetName is "home".
            Stream.of(items).filter(item -> hasValidData(item)).forEach(validItem -> handleMatch(wasAssetInList, validItem));
        }
        // Also reached when the body parses to null or to an empty list.
        if (!wasAssetInList.get()) {
            onFailure(new Exception("Not found"));
        }
    }

    private static boolean hasValidData(SynchronizeItem item) {
        // Items without details or a name are skipped rather than compared, which keeps
        // handleMatch from reading a null name.
        return item != null && item.getDetails() != null && item.getDetails().getName() != null;
    }

    private void handleMatch(AtomicBoolean wasAssetInList, SynchronizeItem validItem) {
        if (this.assetName.equalsIgnoreCase(validItem.getDetails().getName())) {
            wasAssetInList.set(true);
            onFound(validItem.getAssetId());
            onMatched(validItem.getAssetId(), validItem.getDetails().getLabel());
        }
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        onFailure(e);
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Does nothing by default; subclasses override it when they also need the asset's label.
     */
    protected void onMatched(String assetId, String label) {

    }

    protected abstract void onFound(String assetId);

    protected abstract void onFailure(Exception e);
}

/*
 * Parses a JSON config string into a list of follow targets, each with a URL, a type and a weight,
 * and keeps per-target state in a private SharedPreferences file. create() replaces each JSON
 * weight with any stored value, drops targets with a negative weight, and orders the rest by
 * descending weight. nextItem() hands targets out from the front of that list. disableItem()
 * stores -1 so the target is dropped on the next create(). shouldShow() passes on the first-launch
 * flag or on a random draw against followRatio.
 */
package com.ixtafen.common;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FollowConfig {
    SharedPreferences prefs;
    List<Item> items = new ArrayList<>();
    double followRatio;
    boolean firstLaunch;

    /**
     * Writes to storage only on the first call while the flag is set; later calls do nothing.
     */
    void clearFirstLaunch(){
        if (firstLaunch){
            firstLaunch = false;
            prefs.edit().putBoolean("firstLaunch", false).apply();
        }
    }

    /**
     * Stores -1 under the item's key, which create() reads back to skip the item; the in-memory
     * list is left as it is, and items already negative are not written again.
     */
    void disableItem(Item item){
        if (item.weight >= 0) {
            prefs.edit().putInt(item.getKey(), -1).apply();
        }
    }

    static FollowConfig create(Context context, String data){
        FollowConfig config = new FollowConfig();
        config.prefs = context.getSharedPreferences(".ewc_follow", Context.MODE_PRIVATE);
        try {
            JSONObject jsonObject = new JSONObject(data);
            config.firstLaunch = jsonObject.getBoolean("first_launch");
            // The stored flag, which defaults to true when absent, can only turn a JSON true into
            // false; a JSON false is kept as is.
            if (config.firstLaunch){
                config.firstLaunch = context.getSharedPreferences(".ewc_follow", Context.MODE_PRIVATE).getBoolean("firstLaunch", true);
            }
            config.followRatio = jsonObject.getDouble("follow_ratio");
            JSONArray array = jsonObject.getJSONArray("urls");
            for (int i=0; i<array.length(); i++){
                JSONObject jsonObj = array.getJSONObject(i);
                // Each entry is parsed on its own, so a malformed entry is logged and skipped
                // without losing the others.
                try {
                    Item item = Item.fromJson(jsonObj);
                    // A stored weight wins over the JSON one, so a disabled item (stored -1) stays
                    // excluded even if the JSON still gives it a positive weight.
                    if (config.prefs.contains(item.getKey())){
                        item.weight = config.prefs.getInt(item.getKey(), item.weight);
                    }
                    if (item.weight >= 0) {
                        config.items.add(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            Collections.shuffle(config.items, Item.random);
            // Collections.sort is stable, which keeps equal-weight items in the order the shuffle
            // left them.
            Collections.sort(config.items);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or mistyped first_launch, follow_ratio or urls field is rethrown
            // unchecked, so the caller gets no config.
            throw new RuntimeException(e);
        }
        return config;
    }

    Item nextItem(){
        // Removes and returns the highest-weight remaining item; on an empty list
        // ArrayList.remove(0) throws IndexOutOfBoundsException.
        return items.remove(0);
    }

    boolean shouldShow(){
        // Example: with firstLaunch false and followRatio 0.3, about 30% of calls return true; a
        // ratio of 1 or more always passes. With firstLaunch true, any non-empty list returns
        // true.
        return !items.isEmpty() && (firstLaunch || Math.random() <= followRatio);
    }

    static class Item implements Comparable{
        /**
         * Shared by all items and used only by the shuffle in create().
         */
        static Random random = new Random();

        String url;
        String type;
        int weight;

        static Item fromJson(JSONObject jsonObject) throws JSONException {
            Item item = new Item();
            item.url = jsonObject.getString("url");
            item.type = jsonObject.getString("type");
            item.weight = jsonObject.getInt("weight");
            return item;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            return compareWeight((Item)o);
        }

        // higher weight first; equal weights compare equal, so the shuffle in create() orders them randomly
        public int compareWeight(@NonNull Item another) {
            if (another.weight == weight){
                return 0;
            }
            // Example: for this weight 5 and another weight 2, the result is 2 - 5 = -3, so the
            // weight-5 item sorts first.
            return another.weight - weight;
        }

        String getKey(){
            // Stored weights are keyed by the URL's hash code as a decimal string, so they stay
            // matched to the URL when the JSON list is reordered.
            return String.valueOf(url.hashCode());
        }
    }
}
